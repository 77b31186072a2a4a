/*
 * Maps each hub button to the screen it opens, and starts that screen when the button is tapped.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

/**
 * The logged-in user's hub: one button per feature screen.
 */
class profile : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Adding a feature means adding a pair here. Every id must be a Button in
        // activity_profile, or findViewById returns null and setting the listener fails.
        val screens = mapOf(
            R.id.file to File::class.java,
            R.id.clinics to Clinics::class.java,
            R.id.specdr to Specialization_DR::class.java,
            R.id.hospitals to Hospitals::class.java,
            R.id.spechos to Specialization_Hos::class.java,
            R.id.nurse to Nurse::class.java,
            R.id.pharmacy to Pharmacy::class.java,
            R.id.lab to MedicalLab::class.java,
            R.id.xray to XRay::class.java,
            R.id.bloodbank to BloodBank::class.java,
            R.id.reservations to allreservations::class.java,
            R.id.articles to showarticles::class.java,
            R.id.videos to showvideos::class.java,
            R.id.bmi to BMI::class.java,
            R.id.about to About::class.java
        )
        for ((button, screen) in screens) {
            // The intent carries no extras, and the hub stays below the new screen.
            findViewById<Button>(button).setOnClickListener { startActivity(Intent(this, screen)) }
        }
    }
}
