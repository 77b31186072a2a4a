/*
 * Shows pharmacymodel entries as RecyclerView rows and starts ReserveDR when one is tapped.
 * onBindViewHolder copies an entry's name, specialization, id and image into the holder's views.
 * The click listener is attached once per holder and reads the id back from the drid view, so a
 * recycled holder always opens the entry it currently shows. The start goes through the
 * companion's shared context, so setContext must run before the first tap.
 */
package com.welnonex.medapp

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

/**
 * Rows of pharmacies; a tapped row opens ReserveDR for that pharmacy.
 */
class Pharmacyadapter(val userList: ArrayList<pharmacymodel>) : RecyclerView.Adapter<Pharmacyadapter.ViewHolder>() {

    companion object {
        /** The screen that row clicks start ReserveDR from; set before rows are shown. */
        private lateinit var context: Context

        fun setContext(con: Context) {
            context = con
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_layout, parent, false))

    override fun getItemCount(): Int = userList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = userList[position].name
        holder.specialization.text = userList[position].specialization
        holder.drid.text = userList[position].id.toString()
        // img is appended to a fixed host prefix, so the model must hold a path below that host.
        // Picasso fetches it in the background and fills the ImageView later.
        Picasso.get().load("http://www.medapp.example/" + userList[position].img).into(holder.image)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.tvName)
        val specialization = itemView.findViewById<TextView>(R.id.tvCount)
        val image = itemView.findViewById<ImageView>(R.id.img)
        val drid = itemView.findViewById<TextView>(R.id.drid)

        init {
            itemView.setOnClickListener {
                val intent = Intent(context, ReserveDR::class.java)
                // The id goes in as a CharSequence, which is why ReserveDR reads it with
                // getCharSequenceExtra.
                intent.putExtra("drid", drid.text)
                intent.putExtra("type", "pharmacy")
                context.startActivity(intent)
            }
        }
    }
}
