/*
 * Lists hospitals fetched with gethospitals in a vertical RecyclerView and filters them by name
 * from a search menu. Each fetched item goes into two lists: dataList keeps every item, while
 * searchlist is the list passed to the adapter. On each query change, searchlist is cleared and
 * refilled from dataList. The adapter is then notified, so no new adapter is built.
 * hospitalsadapter.setContext is called on the class before any adapter exists.
 */
package com.welnonex.medapp

import android.os.Bundle
import android.view.Menu
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class Hospitals: AppCompatActivity() {
    /**
     * The complete fetched set, used as the source for every filter pass; it is never cleared.
     */
    val dataList = ArrayList<HospitalsModel>()
    /**
     * The visible subset; it is the same list object given to the adapter, so changes to it show
     * after notifyDataSetChanged.
     */
    val searchlist = ArrayList<HospitalsModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nurse)

        hospitalsadapter.setContext(this)

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        RetrofitClient.getInstance().gethospitals().enqueue(object : Callback<List<HospitalsModel>> {
            override fun onFailure(call: Call<List<HospitalsModel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<HospitalsModel>>,
                response: Response<List<HospitalsModel>>
            ) {
                // If the body is null, the elvis branch reports an HttpException built from the
                // response through onFailure and returns, so no adapter is set.
                for (hospital in response.body() ?: return onFailure(call, HttpException(response))) {
                    dataList.add(hospital)
                    searchlist.add(hospital)
                }
                val adapter = hospitalsadapter(searchlist)
                recyclerView.adapter = adapter

            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.menu_search)
        if (item != null) {
            val searchView = item.actionView as SearchView
            val editText = searchView.findViewById<EditText>(R.id.search_src_text)
            editText.hint = "Search here..."
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting does nothing extra because filtering already runs on every change;
                // returning true marks the event handled.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    searchlist.clear()
                    // An empty query restores the full list. Otherwise, matching is a
                    // case-insensitive substring test; for example, "gen" matches "General
                    // Hospital". The !! throws if the text is null.
                    if (newText!!.length > 0) {
                        val searchtext = newText.toLowerCase()
                        dataList.forEach {
                            if (it.name.toLowerCase().contains(searchtext)) {
                                searchlist.add(it)
                            }

                        }

                    } else {
                        searchlist.addAll(dataList)
                    }
                    // If the fetch has not finished, there is no adapter yet and nothing is
                    // notified.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }

            })

        }
        return super.onCreateOptionsMenu(menu)
    }

}
