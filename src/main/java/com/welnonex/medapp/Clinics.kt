package com.welnonex.medapp

import android.annotation.SuppressLint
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

class Clinics : AppCompatActivity() {

    val dataList = ArrayList<ClinicsModel>()
    val searchlist = ArrayList<ClinicsModel>()

    /**
     * Clinics shows the clinic list from getclinics() and filters it by doctor name.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinics)
        RvAdapter.setContext(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val retrofitClient = RetrofitClient.getInstance()
        // The callback runs later, so the adapter stays unset until the response arrives.
        retrofitClient
            .getclinics()
            .enqueue(object : Callback<List<ClinicsModel>> {
                override fun onResponse(
                    call: Call<List<ClinicsModel>>,
                    response: Response<List<ClinicsModel>>
                ) {
                    // A response without a body, such as an error status, is shown as a failure.
                    val list = response.body() ?: return onFailure(call, HttpException(response))
                    for (model in list) {
                        dataList.add(model)
                        searchlist.add(model)
                    }
                    // The filter below mutates this same searchlist and then notifies the adapter.
                    recyclerView.adapter = RvAdapter(searchlist)
                }

                override fun onFailure(call: Call<List<ClinicsModel>>, t: Throwable) {
                    Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item: MenuItem? = menu.findItem(R.id.menu_search)
        if (item != null) {
            // The menu item must declare the androidx SearchView as its action view, or this cast
            // throws.
            val searchView = item.actionView as SearchView
            // search_src_text is the SearchView's inner text field, used here only to set the
            // hint.
            val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text)
            searchEditText.hint = "Search here..."
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onQueryTextChange(newText: String?): Boolean {
                    //Clear list if not done it would make duplicates in list
                    searchlist.clear()
                    //If user input is not empty
                    if (newText!!.isNotEmpty()) {
                        //Transfer to Lowercase so i dont have to do different cases of words to search them!
                        val searchText = newText.lowercase(Locale.getDefault())
                        dataList.forEach {
                            //If the doctor's name contains the search text it will be added to our searchlist
                            if (it.drname.lowercase(Locale.getDefault()).contains(searchText, false)) {
                                searchlist.add(it)
                            }
                        }
                    } else {
                        searchlist.addAll(dataList)
                        //If nothing in search
                    }
                    // Before onResponse sets the adapter there is nothing to redraw.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }

            })
        }
        return super.onCreateOptionsMenu(menu)

    }

}
