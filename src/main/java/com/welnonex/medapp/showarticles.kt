/*
 * Fetches the article list, shows it in a ListView through articleadapter, and opens ShowArticle
 * when a row is tapped, passing the article id as the "id" extra. The click listener is attached
 * only inside a successful response, so rows cannot be tapped before data is shown.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class showarticles : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_showarticles)



        RetrofitClient.getInstance().getarticles().enqueue(object :Callback<ArrayList<articlemodel>>{
            override fun onFailure(call: Call<ArrayList<articlemodel>>, t: Throwable) {
                Toast.makeText(this@showarticles.applicationContext,t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<ArrayList<articlemodel>>, response: Response<ArrayList<articlemodel>>) {
                // A null body goes to onFailure with an HttpException, which shows a toast and
                // returns before any adapter or click listener is set.
                val adapter=articleadapter(this@showarticles,response.body() ?: return onFailure(call, HttpException(response)))

                val listview=findViewById<ListView>(R.id.listView)
                listview.adapter=adapter

                listview.onItemClickListener = object : AdapterView.OnItemClickListener{
                    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                        // The article id comes from the clicked row's ContentId text view, not from
                        // the adapter item.
                        val idView=view!!.findViewById<TextView>(R.id.ContentId)
                        val articleId=idView.text.toString()


                        // This assigns the activity's own intent property rather than a local, so
                        // later reads of intent in this activity return the article Intent instead
                        // of the launching one.
                        intent= Intent(this@showarticles.applicationContext,ShowArticle::class.java)
                        intent.putExtra("id",articleId)
                        startActivity(intent)

                    }

                }
            }

        })
    }
}
