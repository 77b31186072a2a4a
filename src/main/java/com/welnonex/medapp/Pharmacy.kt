/*
 * Lists pharmacies fetched through RetrofitClient and narrows them by name as the user types in
 * the action-bar search. dataList keeps the full response. searchlist, the instance handed to
 * Pharmacyadapter, holds what is shown. Each query change rebuilds searchlist from dataList and
 * then asks the attached adapter to redraw.
 */
package com.welnonex.medapp

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import java.util.Locale

class Pharmacy : AppCompatActivity() {
    val dataList = ArrayList<pharmacymodel>()
    val searchlist = ArrayList<pharmacymodel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinics)
        // Pharmacyadapter receives this activity before any adapter is created.
        Pharmacyadapter.setContext(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val call = RetrofitClient.instance.getpharmacies()
        call.enqueue(object : Callback<List<pharmacymodel>> {
            override fun onFailure(call: Call<List<pharmacymodel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<pharmacymodel>>,
                response: Response<List<pharmacymodel>>
            ) {
                // If the body is null, the response is wrapped in an HttpException and passed to
                // onFailure for a toast. Returning there skips building the adapter.
                for (i in response.body() ?: return onFailure(call, HttpException(response))) {
                    dataList.add(i)
                    searchlist.add(i)
                }
                val adapter = Pharmacyadapter(searchlist)
                recyclerView.adapter = adapter
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val search: MenuItem? = menu.findItem(R.id.menu_search)
        if (search != null) {
            // The cast throws if the menu item's action view is not an appcompat SearchView.
            val searchView = search.getActionView() as SearchView;
            val et: EditText = searchView.findViewById(R.id.search_src_text)
            et.hint = "Search here..."
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchlist.clear()
                    if (newText!!.isNotEmpty()) {
                        // Query and name are both lowercased with the default locale, so "CITY"
                        // matches "City Pharmacy". An empty query copies all of dataList back.
                        val search = newText.lowercase(Locale.getDefault())
                        dataList.forEach {
                            val name = it.name
                            if (name.lowercase(Locale.getDefault()).contains(search)) {
                                searchlist.add(it)
                            }
                        }
                    } else {
                        searchlist.addAll(dataList)
                    }
                    // The adapter is set only after a successful fetch, so until then this refresh
                    // is skipped.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

            })
        }
        // The base result decides whether the options menu is displayed.
        return super.onCreateOptionsMenu(menu)
    }
}
