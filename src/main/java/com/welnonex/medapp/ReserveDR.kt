/*
 * Shows one provider's details and services and sends a reservation for it. onCreate reads the id
 * and type extras, fires the detail and services requests through load, and wires three buttons.
 * The answers arrive later and fill providerName, serviceNames and the views. The date dialog
 * writes into cal and the reservedate view, and the picker writes into image. The reserve click
 * sends whatever those hold at that moment, with or without the image.
 */
package com.welnonex.medapp

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Books the provider given by the "drid" and "type" extras: shows its details and services, and
 * reserves the chosen service on the picked date, with a prescription image when one was picked.
 */
class ReserveDR : AppCompatActivity() {
    /**
     * Holds both the picked date and the date the dialog opens on: today at first, and the last
     * pick after that.
     */
    var cal = Calendar.getInstance()
    var image: Uri? = null
    var providerName = ""
    /**
     * Kept in step with the spinner's entries: index i holds the bare name of entry i, whose label
     * also carries the price. The reserve click sends only the name.
     */
    val serviceNames = ArrayList<String>()
    /**
     * Registered as a property, so it exists before the activity starts, as the result API
     * requires. A null uri comes back when the picker is left without a choice, and it keeps the
     * earlier pick.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            image = uri
            findViewById<TextView>(R.id.imagename).text = uri.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reserve_dr)
        val drid = intent.getCharSequenceExtra("drid").toString()
        val type = intent.getStringExtra("type")
        val api = RetrofitClient.getInstance()

        // A missing or unknown type falls to the doctor lookup, whose model names its field
        // drname. An empty list, or the null body Retrofit gives on an error status, leaves the
        // views blank.
        when (type) {
            "hospital" -> load(api.getonehospital(drid)) { it?.firstOrNull()?.run { show(name, specialization, location, mobile) } }
            "nurse" -> load(api.getonenurse(drid)) { it?.firstOrNull()?.run { show(name, specialization, location, mobile) } }
            "pharmacy" -> load(api.getonepharmacy(drid)) { it?.firstOrNull()?.run { show(name, specialization, location, mobile) } }
            else -> load(api.getdoctor(drid)) { it?.firstOrNull()?.run { show(drname, specialization, location, mobile) } }
        }
        // Runs alongside the detail request, and either may answer first. Null entries are dropped
        // so that names and labels stay aligned. For example, a service named X with price 200
        // shows as "X : 200" and adds X to serviceNames.
        load(api.getservices(type, drid)) { list ->
            val services = list.orEmpty().filterNotNull()
            serviceNames.addAll(services.map { it.name })
            findViewById<Spinner>(R.id.services).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                services.map { it.name + " : " + it.price })
        }

        findViewById<Button>(R.id.pickdate).setOnClickListener {
            DatePickerDialog(this, { _, year, month, day ->
                cal.set(year, month, day)
                // DatePickerDialog and Calendar both count months from 0, so month passes through
                // unchanged: day 5 of month 2 prints as 03/05 followed by the year. Locale.US
                // keeps ASCII digits whatever the device language.
                findViewById<TextView>(R.id.reservedate).text = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(cal.time)
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        findViewById<Button>(R.id.pickimage).setOnClickListener {
            pickImage.launch("image/*")
        }
        findViewById<Button>(R.id.reserve).setOnClickListener {
            val uid = SharedPrefManager.getInstance(this).user.id
            val date = findViewById<TextView>(R.id.reservedate).text.toString()
            // An empty spinner reports no valid position, and getOrNull turns that into a null
            // service.
            val service = serviceNames.getOrNull(findViewById<Spinner>(R.id.services).selectedItemPosition)
            val picked = image
            val call = if (picked != null) {
                val bytes = contentResolver.openInputStream(picked)!!.use { it.readBytes() }
                val part = RequestBody.create(MediaType.parse("image/*"), bytes)
                // The app holds no token, so no Authorization header is sent.
                api.reserve(null, mapOf("image" to part), uid, providerName, drid, date, type, service)
            } else {
                api.reservewithoutimg(uid!!.toInt(), providerName, drid.toInt(), date, type, service)
            }
            load(call) { Toast.makeText(applicationContext, it?.result, Toast.LENGTH_LONG).show() }
        }
    }

    private fun show(name: String, specialization: String, location: String, mobile: String) {
        providerName = name
        findViewById<TextView>(R.id.name).text = name
        findViewById<TextView>(R.id.specialization).text = specialization
        findViewById<TextView>(R.id.location).text = location
        findViewById<TextView>(R.id.mobile).text = mobile
    }

    /** Enqueues the call and hands its body to [done] on the main thread; failures are shown. */
    private fun <T> load(call: Call<T>?, done: (T?) -> Unit) {
        call!!.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) = done(response.body())
        })
    }
}
