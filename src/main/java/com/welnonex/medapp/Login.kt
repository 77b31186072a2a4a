/*
 * Login screen that checks that the email and password are present, then posts them through
 * RetrofitClient's userLogin call. When the returned result string matches the success text, it
 * stores the user through SharedPrefManager and opens profile. A user already marked as logged in
 * is sent to profile at once, and this activity still sets up its buttons. The show button
 * switches the password field between plain and masked text, using its own label to know the
 * current state.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Login : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // No finish() follows, so Login stays beneath profile on the back stack.
        if (SharedPrefManager.getInstance(this).isLoggedIn) {
            intent = Intent(applicationContext, profile::class.java)
            startActivity(intent)
        }


        findViewById<Button>(R.id.button2).setOnClickListener {
            intent = Intent(applicationContext, ForgetPassword::class.java)
            startActivity(intent)

        }
        // The label is the state: "Show" means the field is masked now, so pressing it unmasks the
        // field and flips the label.
        findViewById<Button>(R.id.showpassword).setOnClickListener {
            //change show password button and edittext input type
            if (findViewById<Button>(R.id.showpassword).text.toString() == "Show") {
                findViewById<EditText>(R.id.pass).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<Button>(R.id.showpassword).text = "Hide"

            } else {
                findViewById<EditText>(R.id.pass).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<Button>(R.id.showpassword).text = "Show"
            }
        }

        findViewById<Button>(R.id.login).setOnClickListener{
                // Both values are trimmed, so input of only spaces counts as empty below.
                val email: String = findViewById<EditText>(R.id.emai).text.toString().trim()
            val pass: String = findViewById<EditText>(R.id.pass).text.toString().trim()

            // First we will do the validations
            if (email.isEmpty()) {
                // The error is shown on the err view rather than on the input field, and returning
                // means no request is sent.
                findViewById<TextView>(R.id.err).error = "Email required"

                return@setOnClickListener
            }

            // Password can't be blank
            if (pass.isEmpty()) {
                findViewById<TextView>(R.id.err).error = "Password required"

                return@setOnClickListener
            }
            // The request runs asynchronously, and Retrofit delivers these callbacks on the main
            // thread, so the toasts and startActivity run there.
            RetrofitClient.getInstance().userLogin(email,pass).enqueue(object : Callback<log>{
                override fun onFailure(call: Call<log>, t: Throwable) {
                    Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()

                }


                     override fun onResponse(call: Call<log>, response: Response<log>) {
                         // The server's result text is toasted whether or not the login succeeded.
                         Toast.makeText(applicationContext, response.body()?.result, Toast.LENGTH_LONG).show()
                         // Success is judged only by exact equality with this string; any other
                         // result leaves the user on this screen.
                         if (response.body()?.result== "login sucessfull"){
                             // The !! operators throw if a success body lacks id, name or email.
                             SharedPrefManager.getInstance(applicationContext)
                                 .saveUser(response.body()?.id!!, response.body()?.name!!,response.body()?.email!!)
                             intent = Intent(applicationContext, profile::class.java)
                             startActivity(intent)
                         }

                }

            })
        }

    }
}
