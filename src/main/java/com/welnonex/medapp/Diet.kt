/*
 * Shows one diet option whose image resource, name and description arrive as intent extras. If the
 * extras bundle is missing, the non-null assertions throw.
 */
package com.welnonex.medapp

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class Diet : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diet)
        // getInt gives 0 when "img" is absent.
        val image: Int = intent.extras!!.getInt("img")
        val name : String? = intent.extras!!.getString("name")
        val description:String? =  intent.extras!!.getString("description")
        findViewById<ImageView>(R.id.imgDiet).setImageResource(image)
        findViewById<TextView>(R.id.optionDiet).text = name
        // The description goes into an EditText, so it can be edited on screen.
        findViewById<EditText>(R.id.descriptionDiet).setText(description)
    }
}
