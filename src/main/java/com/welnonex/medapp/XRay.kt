/*
 * Shows a vertical list of clinics returned by the lab request for "XRay" and filters it by doctor
 * name from a search action. The response fills two lists with the same items: dataList keeps
 * every item, while searchlist is rebuilt on each query and is the list given to the adapter.
 * Because the query listener edits searchlist in place and then calls notifyDataSetChanged, the
 * screen follows each keystroke without a new adapter or a new request.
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

class XRay: AppCompatActivity() {

    val dataList = ArrayList<ClinicsModel>()
    val searchlist = ArrayList<ClinicsModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinics)
        // Set on RvAdapter itself, not on an instance, before any adapter is built in onResponse.
        RvAdapter.context = this
        val context = this
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        RetrofitClient.getInstance().getlab("XRay").enqueue(object : Callback<List<ClinicsModel>> {
            override fun onFailure(call: Call<List<ClinicsModel>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<ClinicsModel>>,
                response: Response<List<ClinicsModel>>
            ) {
                // A null body, as with an error status, goes to onFailure with an HttpException,
                // so a toast shows and no adapter is attached.
                for ( i in response.body() ?: return onFailure(call, HttpException(response))){
                    dataList += i
                    searchlist += i
                }
                // The adapter is given searchlist, the same list the query listener clears and
                // refills.
                val adapter = RvAdapter(searchlist)
                recyclerView.adapter = adapter
            }

        })
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val menuItem:MenuItem? = menu.findItem(R.id.menu_search)
        if(menuItem != null){
            val searchView : SearchView = menuItem.actionView as SearchView
            val editText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            editText.hint = "Search here..."
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextChange(newText: String?): Boolean {

                    // Cleared first so each query rebuilds the shown list from dataList instead of
                    // adding to earlier matches.
                    searchlist.clear()
                    if (newText!!.isNotEmpty()){
                        val search = newText.toLowerCase()
                        dataList.forEach {
                            // Case-insensitive substring match on drname: the query "Ali" becomes
                            // "ali" and keeps a drname of "Dr. Alia", lowered to "dr. alia".
                            if (it.drname.toLowerCase().contains(search)){
                                searchlist.add(it)
                            }
                        }

                    }else{
                        searchlist.addAll(dataList)
                    }
                    // The adapter is null until the response arrives, so a query typed before then
                    // only updates the lists.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

                    return true
                }

                // Submitting needs no work, because filtering already runs on every text change.
                override fun onQueryTextSubmit(query: String?): Boolean {

                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

}
