/*
 * Runs a two-step password reset. The first button sends the entered email to forgetpass, and the
 * second sends the email, the emailed code and both password entries to resetpass. The reset
 * fields and button become visible only when the first response's result text equals one exact
 * string, so the second step depends on that server wording. A matching success message from the
 * reset opens Login. The activity also initializes the mobile ads SDK and loads a banner into the
 * layout's ad view.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPassword : AppCompatActivity() {
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        MobileAds.initialize(this)

//Banner
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        
        // The banner that loads is the one declared in the layout and looked up here; its request
        // is built with no extra options.
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        //after write the email and request the reset pass, code element will be visible
        findViewById<Button>(R.id.forget).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var call= RetrofitClient.getInstance().forgetpass(
                        findViewById<EditText>(R.id.email).text.toString()
                )
                // Each press enqueues a new request, so repeated presses send repeated emails, and
                // each response is checked on its own.
                call.enqueue(object : Callback<log> {
                    override fun onFailure(call: Call<log>, t: Throwable) {
                        Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                    }

                    override fun onResponse(call: Call<log>, response: Response<log>) {
                        Toast.makeText(applicationContext, response.body()?.result, Toast.LENGTH_LONG).show()
                        // The comparison is exact and case-sensitive; any other wording, or a null
                        // body, leaves the code, password fields and reset button hidden.
                        if(response.body()?.result== "Please check your Email and Insert Token"){
                            findViewById<EditText>(R.id.Code).setVisibility(View.VISIBLE)
                            findViewById<EditText>(R.id.pass).setVisibility(View.VISIBLE)
                            findViewById<EditText>(R.id.cpass).setVisibility(View.VISIBLE)
                            findViewById<Button>(R.id.reset).setVisibility(View.VISIBLE)
                        }
                    }

                })
            }
        })

        //reset pass
        findViewById<Button>(R.id.reset).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Both password entries are sent unchanged; no comparison between them happens on
                // this side before the call.
                var call= RetrofitClient.getInstance().resetpass(
                    findViewById<EditText>(R.id.email).text.toString(),
                    findViewById<EditText>(R.id.Code).text.toString(),
                    findViewById<EditText>(R.id.pass).text.toString(),
                    findViewById<EditText>(R.id.cpass).text.toString()
                )
                call.enqueue(object : Callback<log> {
                    override fun onFailure(call: Call<log>, t: Throwable) {
                        Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()

                    }

                    override fun onResponse(call: Call<log>, response: Response<log>) {
                        Toast.makeText(applicationContext, response.body()?.result, Toast.LENGTH_LONG).show()
                        if(response.body()?.result== "password changed successfully"){
                            // Replaces this activity's intent with one for Login and then starts
                            // it; the activity is not finished here, so it stays on the back
                            // stack.
                            setIntent(Intent(applicationContext,Login::class.java))
                            
                            startActivity(getIntent())
                        }
                    }

                })
            }
        })
    }



}
