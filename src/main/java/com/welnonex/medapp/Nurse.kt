/*
 * Shows the nurses fetched through RetrofitClient and filters them by name from an action-bar
 * search box. onCreate first gives this activity to NurseAdapter and then starts the asynchronous
 * fetch. On success, every item goes into both lists before an adapter over searchlist is
 * attached. Each later query change rebuilds searchlist from dataList and redraws that adapter.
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

class Nurse : AppCompatActivity(){
    /**
     * Holds the full fetch result. It is never filtered, and every search rebuilds from it.
     */
    val dataList = ArrayList<NurseModel>()
    /**
     * This is the same instance passed to NurseAdapter, so clearing and refilling it changes the
     * displayed rows.
     */
    val searchlist = ArrayList<NurseModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nurse)
        NurseAdapter.setContext(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val call = RetrofitClient.instance.getnurse()
        call.enqueue(object :Callback<List<NurseModel>>{
            override fun onFailure(call: Call<List<NurseModel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<NurseModel>>,
                response: Response<List<NurseModel>>
            ) {
                // A null body, as on an error status, is wrapped in an HttpException and routed to
                // onFailure, which toasts its message. The early return leaves no adapter
                // attached.
                for (i in response.body() ?: return onFailure(call, HttpException(response))){
                    dataList.add(i)
                    searchlist.add(i)
                }
                val adapter = NurseAdapter(searchlist)
                recyclerView.adapter = adapter
            }

        })
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.search, menu)
        val search : MenuItem? = menu.findItem(R.id.menu_search)
        if (search != null)
        {
            val searchView = search.getActionView() as SearchView;
            val et : EditText = searchView.findViewById(R.id.search_src_text)
            et.hint = "Search here..."
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchlist.clear()
                    // Matching is a case-insensitive substring test on name. For example, query
                    // "Ann" becomes "ann", which keeps "Joanna" but drops "Mary". An empty query
                    // restores every item.
                    if (newText!!.isNotEmpty()) {
                        val search = newText.lowercase(Locale.getDefault())
                        dataList.forEach{
                            val name = it.name
                            if (name.lowercase(Locale.getDefault()).contains(search)){
                                searchlist.add(it)
                            }
                        }
                    }else{
                        searchlist.addAll(dataList)
                    }
                    // Until a fetch succeeds no adapter is set, so the safe call skips the
                    // refresh.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }

                // Returning true marks the submit as handled, so the SearchView takes no default
                // action. Filtering already ran on each change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

            })
        }
        return super.onCreateOptionsMenu(menu)
    }
}
