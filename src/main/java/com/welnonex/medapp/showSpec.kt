/*
 * Lists the doctors of the specialty passed as the "spec" extra and lets the user filter them by
 * name from a search box in the action bar. The asynchronous response fills two lists with the
 * same doctors. dataList keeps the full set, and searchlist is what the RvAdapter displays. Each
 * query change rebuilds searchlist from dataList, so narrowing a search never loses entries for
 * later queries.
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

class showSpec : AppCompatActivity() {

    /**
     * Full unfiltered result, which only the response handler adds to.
     */
    val dataList:ArrayList<ClinicsModel> =  ArrayList()
    /**
     * The adapter is built on this same list instance, so clearing and refilling it changes what
     * is shown once the adapter is notified.
     */
    val searchlist:ArrayList<ClinicsModel> =  ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_clinics)

        // RvAdapter is given this activity as its context before any adapter is created.
        RvAdapter.setContext(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        val spec = intent.getStringExtra("spec")

        RetrofitClient.getInstance().getdoctorspec(spec)
            .enqueue(object : Callback<List<ClinicsModel>> {
                override fun onResponse(call: Call<List<ClinicsModel>>, response: Response<List<ClinicsModel>>) {

                    // A null body is reported through onFailure as an HttpException built from the
                    // response.
                    val doctors = response.body() ?: return onFailure(call, HttpException(response))
                    for(doctor in doctors){
                        dataList.add(doctor)
                        searchlist.add(doctor)
                    }
                     // The adapter exists only after the response arrives. Until then the
                     // RecyclerView has no adapter and the refresh after filtering does nothing.
                     val adapter = RvAdapter(searchlist)
                    recyclerView.adapter = adapter
                }
                override fun onFailure(call: Call<List<ClinicsModel>>, t: Throwable) {

                    Toast.makeText(this@showSpec.applicationContext, t.message, Toast.LENGTH_LONG).show()

                }
            })



    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean  {
        menuInflater.inflate(R.menu.search, menu)

        val item = menu.findItem(R.id.menu_search)

        if(item != null){

            val searchView = item.actionView as SearchView
            val et = searchView .findViewById<EditText>(R.id.search_src_text)
            et.hint = "Search here..."

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {

                    // Submitting adds nothing because filtering already runs on every text change.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    searchlist.clear()
                    // The !! throws if the query text is null. An empty query copies the whole
                    // dataList back into searchlist.
                    if(newText!!.length > 0){
                        // Matching is a case-insensitive substring test. For example, "ali" keeps
                        // a doctor whose drname is "Dr. Alice", because "dr. alice" contains
                        // "ali".
                        val search = newText.toLowerCase()
                        dataList.forEach{
                            val text = it.drname.toLowerCase()
                            if(text.contains(search)){

                                searchlist.add(it)


                            }

                        }

                    }else{
                        searchlist.addAll(dataList)

                    }
                    // the adapter shows searchlist, so refresh it after filtering
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    return true
                }
            })

        }
        return super.onCreateOptionsMenu(menu)
    }



}
