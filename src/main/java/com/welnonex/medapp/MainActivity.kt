/*
 * Entry screen that sends an already logged-in user straight to profile and otherwise offers
 * buttons that open Login or SignUp.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (SharedPrefManager.getInstance(this).isLoggedIn) {
            intent = Intent(applicationContext, profile::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.login).setOnClickListener { gotologin() }
        findViewById<Button>(R.id.register).setOnClickListener { gotosignup() }
    }

    /**
     * Each navigation method overwrites the activity's own intent property with the new Intent
     * before starting it.
     */
    fun gotologin() {
        intent = Intent(applicationContext, Login::class.java)
        startActivity(intent)
    }

    fun gotosignup() {
        intent = Intent(applicationContext, SignUp::class.java)
        startActivity(intent)
    }
}
