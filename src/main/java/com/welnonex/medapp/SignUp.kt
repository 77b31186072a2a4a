/*
 * Registers a new user. The register button checks that email, name and password are filled, sends
 * them with createUser and opens Login when the server reports success. The server's message is
 * shown as a toast either way.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUp : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        findViewById<Button>(R.id.register).setOnClickListener {
            // Trimming makes a field holding only spaces count as missing, and the trimmed text is
            // what gets sent.
            val email = findViewById<EditText>(R.id.email).text.toString().trim()
            val name = findViewById<EditText>(R.id.name).text.toString().trim()
            val pass = findViewById<EditText>(R.id.pass).text.toString().trim()
            // Each field is required, as on the login screen.
            val missing = when {
                email.isEmpty() -> "Email required"
                name.isEmpty() -> "Name required"
                pass.isEmpty() -> "Password required"
                else -> null
            }
            if (missing != null) {
                findViewById<TextView>(R.id.err).error = missing
                return@setOnClickListener
            }
            RetrofitClient.getInstance().createUser(email, name, pass)!!.enqueue(object : Callback<Sign?> {
                override fun onFailure(call: Call<Sign?>, t: Throwable) {
                    Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<Sign?>, response: Response<Sign?>) {
                    val sign = response.body()
                    Toast.makeText(applicationContext, sign?.message, Toast.LENGTH_LONG).show()
                    // A null body, as on an error status, counts as failure just like error true,
                    // so Login opens only on an explicit false. SignUp itself stays open under
                    // Login.
                    if (sign?.error == false) {
                        startActivity(Intent(applicationContext, Login::class.java))
                    }
                }
            })
        }
    }
}
