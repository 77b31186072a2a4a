/*
 * Shows medical labs fetched by getlab("Medical Lab") in a RecyclerView and filters them with a
 * search box in the options menu. dataList keeps every fetched item, while searchlist holds the
 * rows on screen. The adapter is built on searchlist, so filtering clears and refills that same
 * list and then notifies the adapter. RvAdapter is given this activity as its context before any
 * adapter is made.
 */
package com.welnonex.medapp

import android.os.Bundle
import android.view.Menu
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import android.widget.Toast

class MedicalLab : AppCompatActivity() {
    val dataList=ArrayList<ClinicsModel>()
    val searchlist=ArrayList<ClinicsModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinics)
        RvAdapter.setContext(this)
        val recycler= findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        RetrofitClient.getInstance().getlab("Medical Lab").enqueue(object :Callback<List<ClinicsModel>>{
            override fun onFailure(call: Call<List<ClinicsModel>>, t: Throwable) {
                Toast.makeText(applicationContext,t.message,Toast.LENGTH_LONG).show()
            }
            override  fun onResponse(call: Call<List<ClinicsModel>>, response: Response<List<ClinicsModel>>) {
                // A null body, as comes with an error status, is routed to onFailure with an
                // HttpException, whose message is then toasted.
                for (i in response.body() ?: return onFailure(call, HttpException(response))) {
                    dataList.add(i)
                    searchlist.add(i)
                }
                // The adapter is created only once data arrives, so until then the RecyclerView
                // has no adapter.
                val rvAdapter =RvAdapter(searchlist)
                recycler.adapter=rvAdapter
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.menu_search)
        if (item != null) {
            val searchView = item.actionView as androidx.appcompat.widget.SearchView
            val editText =
                searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            editText.hint = "Search here..."
            searchView.setOnQueryTextListener(object :
                androidx.appcompat.widget.SearchView.OnQueryTextListener {
                // Submitting does nothing more, since filtering already happens on every change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchlist.clear()
                    // For example, typing "LAB" lowercases to "lab" and keeps items whose drname
                    // contains it in any case, and an empty box restores all of dataList.
                    if (newText!!.length > 0) {
                        val search = newText.toLowerCase()
                        dataList.forEach {
                            if (it.drname.toLowerCase().contains(search)) {
                                searchlist.add(it)
                            }
                        }
                    } else {
                        searchlist.addAll(dataList)
                    }

                    // The adapter wraps searchlist itself, so notifying is enough to redraw.
                    // Before the fetch returns, the adapter is null and the call is skipped.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

}
