package com.welnonex.medapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class Specialization_Hos : AppCompatActivity() {

    /**
     * Back the spinner: an empty first slot, shown until a specialization is picked, then one slot
     * for each specialization of the response.
     */
    private val specializations = arrayListOf("")


    val dataList = ArrayList<ClinicsModel>()
    val searchlist = ArrayList<ClinicsModel>()
    val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specialization__dr)

        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, specializations)
        val spinner: Spinner = findViewById(R.id.spin)
        spinner.adapter = adapter


        RetrofitClient.getInstance().getspec().enqueue(object : Callback<List<spec>> {

            override fun onFailure(call: Call<List<spec>>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<List<spec>>,
                response: Response<List<spec>>
            ) {
                // Adds a slot after the empty one for each specialization, in response order.
                for ( i in response.body() ?: return onFailure(call, HttpException(response))){
                    specializations += i.spec
                }
                adapter.notifyDataSetChanged()


            }

        })


        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val specialization =
                    specializations[position]

                // The empty first slot launches nothing, including the first selection the spinner
                // reports at position 0.
                if(specialization != ""){
                    val intent =
                        Intent(context, showSpecHos::class.java)
                    // showSpecHos receives the chosen specialization text under the "spec" key.
                    intent.putExtra("spec", specialization)
                    startActivity(intent)

                }



            }
        }


    }
}
