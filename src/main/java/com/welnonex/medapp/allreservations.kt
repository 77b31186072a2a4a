/*
 * Shows the signed-in user's reservations in a list below a banner ad, and opens reservation for
 * the row the user taps. The user id comes from SharedPrefManager, the reserve request for that id
 * returns the rows, and MyListAdapter displays them. The row click handler is set only inside
 * onResponse, once the list has its adapter.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class allreservations : AppCompatActivity() {
    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_allreservations)
        val context = this

        // MobileAds is initialized before the layout's banner loads its first ad request.
        MobileAds.initialize(context)
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        // Requests reservations for the id of the user stored by SharedPrefManager, converted to a
        // string for the call.
        val userid = SharedPrefManager.getInstance(context).user.id.toString()
        RetrofitClient.getInstance().getreserve(userid).enqueue(object :
            Callback<List<reservationmodel>> {
            override fun onFailure(call: Call<List<reservationmodel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<reservationmodel>>,
                response: Response<List<reservationmodel>>
            ) {


                // A null body goes to onFailure with an HttpException, so only a toast appears and
                // neither the list adapter nor the click handler is set.
                val myListAdapter = MyListAdapter(
                    this@allreservations,
                    (response.body() ?: return onFailure(call, HttpException(response))) as ArrayList<reservationmodel>
                )
                findViewById<ListView>(R.id.listView).adapter = myListAdapter

                findViewById<ListView>(R.id.listView).setOnItemClickListener{ parent, view, position, id ->
                    // The reservation id is taken from the tapped row's rid text rather than the
                    // adapter item. It is passed to reservation under the "id" key.
                    val txtview:TextView = view.findViewById<TextView>(R.id.rid)
                    val  idText =  txtview.text.toString()
                    // This assigns the activity's own intent property, replacing the intent the
                    // activity was started with.
                    intent = Intent(applicationContext, reservation::class.java)
                    intent.putExtra("id",idText)
                    startActivity(intent)
                }


            }

        })
    }
}
