/*
 * Shows HospitalsModel entries as RecyclerView rows and opens ReserveDR when a row is tapped. Each
 * ViewHolder looks up its views once and installs its own click listener. onBindViewHolder then
 * fills those views for the row's current position. A tap passes the id text that the last bind
 * wrote into the row, with the type set to "hospital".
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

import java.util.ArrayList

class hospitalsadapter(private val userList :ArrayList<HospitalsModel>) :RecyclerView.Adapter<hospitalsadapter.ViewHolder>(){

    companion object {
        // Context used by item clicks to start the reservation screen
        private lateinit var context: Context
        /**
         * Must be called before any row is tapped. The context is shared by every adapter
         * instance, and reading it before it is set throws.
         */
        fun setContext(con: Context){
            context = con
        }
    }
    fun getUserList(): ArrayList<HospitalsModel> {
        return userList
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_layout, parent,false))
    }
    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name?.text = userList[position].name
        holder.specialization?.text = userList[position].specialization

        holder.drid?.text = userList[position].id.toString()

        // Picasso loads the fixed base URL followed by img, so an img of "a.png" resolves at that
        // host's root.
        Picasso.get().load("http://www.medapp.example/"+userList[position].img).into(holder.image);
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val name = itemView.findViewById<TextView>(R.id.tvName)
        val specialization = itemView.findViewById<TextView>(R.id.tvCount)
        val image = itemView.findViewById<ImageView>(R.id.img)
        val drid = itemView.findViewById<TextView>(R.id.drid)

        init {
            // The id is read back from the drid view instead of from a position. A tap therefore
            // sends whatever onBindViewHolder last put there.
            itemView.setOnClickListener { v ->
                val drid = v.findViewById<TextView>(R.id.drid).text

                val intent = Intent(context, ReserveDR::class.java)
                intent.putExtra("drid", drid);
                intent.putExtra("type", "hospital");
                context.startActivity(intent)
            }

        }
    }


}
