/*
 * Collects a patient's file details on one screen and sends them to the server through
 * RetrofitClient's createfile call. A date picker writes into the shared Calendar field cal, and
 * updateDateInView renders it into the birthdate text view, which is later read back as plain text
 * for the request. The blood type and gender spinners report positions through selection listeners
 * that copy the matching array entry into local variables captured by the submit handler. On
 * submit, the handler reads the user id from SharedPrefManager, enqueues the request and shows the
 * server's result string or the failure message as a toast.
 */
package com.welnonex.medapp

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class File() : AppCompatActivity() {

    /**
     * Holds the currently chosen date; it starts at the current date and time, and both the
     * dialog's initial values and the rendered text come from it.
     */
    var cal = Calendar.getInstance()

    /**
     * Copies the picked date into cal and refreshes the text; monthOfYear is zero-based, the same
     * convention Calendar.MONTH uses, so it is stored unchanged.
     */
    val dateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateInView();
        }

    /**
     * Formats cal as month/day/year in the US locale; for example, picking year 1990, month index
     * 2 and day 5 shows 03/05/1990.
     */
    private fun updateDateInView() {
        val myFormat = "MM/dd/yyyy" // mention the format you need
        val sdf = SimpleDateFormat(myFormat, Locale.US);
        var tv = findViewById<TextView>(R.id.birthdate)!!
        tv.setText(sdf.format(cal.getTime()));
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file)

        //select blood and gender
        val bloodtypes = arrayOf("O+", "O-", "A+", "A-", "B+", "B-", "AB-", "AB+")
        val gendertypes = arrayOf("Male", "Female")
        // These start empty and are filled only by the spinner listeners below; the submit closure
        // reads their values at click time, not at creation.
        var selectedblood: String = ""
        var selectedgender: String = ""
        // then the blood is by default selected whatever comes first


        //arrayadapater and connect it to resource
        val bloodadapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, bloodtypes)
        val genderadapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, gendertypes)
        bloodadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        genderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        var blood = findViewById<Spinner>(R.id.blood)!!
        blood.adapter = bloodadapter
        var gender = findViewById<Spinner>(R.id.gender)!!
        gender.adapter = genderadapter





        //on user click in the button for getting the date

        findViewById<Button>(R.id.getdate)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // The dialog opens on the date held in cal, so after a first pick it reopens on
                // that date rather than today.
                DatePickerDialog(
                    this@File,
                    dateSetListener,
                    // set DatePickerDialog to point to today's date when it loads up
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                ).show();

            }
        })


        //on creatfile btn click
        findViewById<Button>(R.id.Submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //read id
                var id= SharedPrefManager.getInstance(this@File).user.id

                // The argument order must match the createfile parameters; birthdate is sent as
                // whatever text the view holds, which is MM/dd/yyyy once a date has been picked.
                var call= RetrofitClient.getInstance().createfile(
                    id!!,
                    findViewById<EditText>(R.id.name)!!.text.toString(),
                    findViewById<TextView>(R.id.birthdate)!!.text.toString(),
                    findViewById<EditText>(R.id.natid)!!.text.toString(),
                    selectedgender,
                    selectedblood,
                    findViewById<EditText>(R.id.address)!!.text.toString(),
                    findViewById<EditText>(R.id.mobile)!!.text.toString(),
                    findViewById<EditText>(R.id.notice)!!.text.toString()

                )
                // enqueue runs the request off the main thread and delivers both callbacks on it,
                // so toasts can be shown directly.
                call.enqueue(object : Callback<log> {
                    override fun onFailure(call: Call<log>, t: Throwable) {
                        Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                    }

                    override fun onResponse(call: Call<log>, response: Response<log>) {
                        // The toast shows the result field of the parsed body; when the body is
                        // missing, the safe call yields null instead of throwing.
                        Toast.makeText(applicationContext, response.body()?.result, Toast.LENGTH_LONG).show()
                    }

                })
            }
        })


        findViewById<Spinner>(R.id.blood)!!.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>? ) {
                TODO("not implemented")
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes bloodtypes because the adapter was built from the same array,
                // so the two must keep the same order; gendertypes below relies on the same
                // pairing.
                selectedblood= bloodtypes[position]
            }
        })


        findViewById<Spinner>(R.id.gender)!!.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>? ) {
                TODO("not implemented")
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedgender= gendertypes[position]
            }
        })





    }


}
