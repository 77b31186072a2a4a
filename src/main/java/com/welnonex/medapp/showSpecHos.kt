/*
 * Loads the hospitals for the specialty passed in the "spec" intent extra, shows them in a
 * vertical RecyclerView and filters them by name from a search menu item. The network callback
 * fills two lists: dataList keeps every hospital returned, and searchlist holds the rows handed to
 * the adapter. On each text change the search listener rebuilds searchlist from dataList, then
 * notifies whatever adapter the RecyclerView holds.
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

class showSpecHos : AppCompatActivity() {

    /**
     * dataList is never filtered, so it is the source every search is rebuilt from; searchlist
     * starts as a full copy and shrinks to the matches.
     */
    val dataList = ArrayList<HospitalsModel>()
    val searchlist = ArrayList<HospitalsModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinics)
        // Called on the adapter class itself, before any adapter instance exists, because the
        // instance is only created once the response arrives.
        hospitalsadapter.setContext(this)

        val recyclerview=findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        val spec=intent.getStringExtra("spec")

        RetrofitClient.getInstance().gethosspec(spec)
            .enqueue(object :Callback<List<HospitalsModel>>{
                override fun onFailure(call: Call<List<HospitalsModel>>, t: Throwable) {
                    Toast.makeText(this@showSpecHos.applicationContext,t.message,Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<List<HospitalsModel>>, response: Response<List<HospitalsModel>>) {
                    // A null body is passed to onFailure with an HttpException, so its message
                    // appears as a toast and no adapter is set; onFailure returns Unit, so this
                    // return also leaves onResponse.
                    for (hospitalModel in response.body() ?: return onFailure(call, HttpException(response))){
                        dataList.add(hospitalModel)
                        searchlist.add(hospitalModel)
                    }
                    // The adapter is built on searchlist, not dataList, so the search listener's
                    // edits change the displayed rows.
                    val adapter=hospitalsadapter(searchlist)
                    recyclerview.adapter=adapter
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search,menu)
        val item=menu.findItem(R.id.menu_search)

        if (item!=null){
            val searchview=item.actionView as SearchView
            val searchText=searchview.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            searchText.hint="Search here..."

            searchview.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {

                    // Each change starts from empty and refills from dataList, so deleting
                    // characters widens the result again. For example, with "City Care" and "North
                    // Clinic", typing "ci" keeps both, "cit" keeps only "City Care", and clearing
                    // the text restores both.
                    searchlist.clear()
                    // The !! throws if the listener is ever given a null string.
                    if (newText!!.isNotEmpty()){
                        val search=newText.toLowerCase()
                        for (hospital in dataList){
                            if (hospital.name.toLowerCase().contains(search)){
                                searchlist.add(hospital)
                            }
                        }
                    }else{
                        searchlist.addAll(dataList)
                    }
                    // Before the response arrives the RecyclerView has no adapter, so the safe
                    // call skips the refresh.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true

                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }
}
