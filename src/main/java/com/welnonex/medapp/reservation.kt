/*
 * Shows the details of one reservation. On creation it sends the stored user's id to the
 * reservations request through Retrofit's enqueue, so the views are filled only when the callback
 * runs. The callback then picks the record selected by the intent extra, writes its fields into
 * labelled text views and loads its prescription image. A null body is sent to onFailure like a
 * network error, and its message appears in a toast.
 */
package com.welnonex.medapp

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class reservation : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation)
        // The stored user's id, turned to a string, is the only argument of the request.
        val pid = SharedPrefManager.getInstance(this).user.id.toString()
        RetrofitClient.getInstance().getreserve(pid).enqueue(object : Callback<List<reservationmodel>> {

            override fun onFailure(call: Call<List<reservationmodel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }


            override fun onResponse(call: Call<List<reservationmodel>>, response: Response<List<reservationmodel>>) {
                // The reservation shown is the one whose id came as the "id" extra.
                val res = (response.body() ?: return onFailure(call, HttpException(response))).first { it.resid == intent.getStringExtra("id") }
                findViewById<TextView>(R.id.patientname).apply {
                    text = "Patient name : " + res.name
                }
                findViewById<TextView>(R.id.date).apply {
                    text = "Book Date :  "+res.date
                }
                findViewById<TextView>(R.id.birthdate).apply {
                    text = "Birth Date"+res.birthdate
                }
                findViewById<TextView>(R.id.gender).apply {
                    text = "Gender :  "+res.gender
                }
                findViewById<TextView>(R.id.blood).apply {
                    text = "Blood Group :  "+res.blood
                }
                findViewById<TextView>(R.id.address).apply {
                    text = "Address :  "+res.address
                }
                findViewById<TextView>(R.id.mobile).apply {
                    text = "Mobile :  "+res.mobile
                }
                findViewById<TextView>(R.id.notice).apply {
                    text = "Notice :  "+res.notice
                }


                // The roshetta value is appended to the fixed host, and Picasso loads the result
                // asynchronously into the roshetta view.
                Picasso.get().load("https://www.media-host.example/"+res.roshetta).into(findViewById<ImageView>(R.id.roshetta))
            }

        })

    }


}
