/*
 * Loads the video list and shows it through videoadapter in a ListView. Tapping a row hands its
 * link to whichever app handles ACTION_VIEW.
 */
package com.welnonex.medapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Lists the videos' titles; a tapped row opens that video's link, kept in the row's hidden resid.
 */
class showvideos : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares the articles layout, so its listView id is what this screen fills.
        setContentView(R.layout.activity_showarticles)

        RetrofitClient.getInstance().getvideos()!!.enqueue(object : Callback<MutableList<VideoModel?>?> {
            override fun onFailure(call: Call<MutableList<VideoModel?>?>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<MutableList<VideoModel?>?>, response: Response<MutableList<VideoModel?>?>) {
                val listview = findViewById<ListView>(R.id.listView)
                // An error status leaves the body null. That case is routed to onFailure with an
                // HttpException, whose message reads like "HTTP 500 Internal Server Error", the
                // text ListsTest checks. Null entries are dropped before the adapter sees them.
                listview.adapter = videoadapter(this@showvideos, ArrayList((response.body() ?: return onFailure(call, HttpException(response))).filterNotNull()))
                listview.setOnItemClickListener { _, view, _, _ ->
                    val link = view.findViewById<TextView>(R.id.resid).text.toString()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
        })
    }
}
