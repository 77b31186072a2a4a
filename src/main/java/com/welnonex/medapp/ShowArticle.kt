/*
 * Fetches the article whose id arrived as an extra and fills the title, content and image views
 * once the answer comes back. A failed call only shows its message.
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
import retrofit2.Response

/**
 * One article, whose id comes as the "id" extra: its title, content and image.
 */
class ShowArticle : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_article)

        RetrofitClient.getInstance().getarticle(intent.getStringExtra("id"))!!
            .enqueue(object : Callback<MutableList<articlemodel?>?> {
                override fun onFailure(call: Call<MutableList<articlemodel?>?>, t: Throwable) {
                    Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<MutableList<articlemodel?>?>, response: Response<MutableList<articlemodel?>?>) {
                    // Only the first entry is used. An empty list, or the null body Retrofit gives
                    // on an error status, leaves the screen as laid out.
                    val article = response.body()?.firstOrNull() ?: return
                    findViewById<TextView>(R.id.title).text = article.title
                    findViewById<TextView>(R.id.content).text = article.content
                    // img is a path appended to the fixed host prefix and loaded by Picasso in the
                    // background.
                    Picasso.get().load("http://www.medapp.example/" + article.img).into(findViewById<ImageView>(R.id.img))
                }
            })
    }
}
