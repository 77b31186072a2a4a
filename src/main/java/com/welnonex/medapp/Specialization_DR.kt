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
import retrofit2.Response

class Specialization_DR : AppCompatActivity() {

    /**
     * Fixed 50 slots, all starting empty, back the spinner. A response with more than 50
     * specializations would not fit in this array.
     */
    private val specializ = Array(50){""}


    val dataList = ArrayList<ClinicsModel>()
    val searchlist = ArrayList<ClinicsModel>()
    val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specialization__dr)

        val adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, specializ)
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
                var x=0
                // Fills slots from 0 in response order. Slots past the response length stay empty.
                for ( i in response.body() as List<spec>){
                    specializ[x] = i.spec
                    x++
                }


            }

        })


        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val specfy =
                    specializ[p2]

                // Empty slots open nothing. This covers the selection a spinner reports when it is
                // first shown at position 0 while its rows are still blank.
                if(specfy.toString() != ""){
                    val intent =
                        Intent(context, showSpec::class.java)
                    // showSpec receives the chosen specialization text under the "spec" key.
                    intent.putExtra("spec", specfy)
                    startActivity(intent)

                }



            }
        }


    }


}
