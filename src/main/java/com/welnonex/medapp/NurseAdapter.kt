/*
 * Binds NurseModel items to adapter_item_layout rows of a RecyclerView and opens ReserveDR when a
 * row is tapped. Binding writes the item's id into the drid TextView, and the click handler reads
 * it back from that view. That text, together with type "nurse", is what reaches the next screen.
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
import java.lang.ref.WeakReference

class NurseAdapter(val userList: ArrayList<NurseModel>) :RecyclerView.Adapter<NurseAdapter.ViewHolder>()
{
    /**
     * Shared by all instances; set by Nurse.onCreate and used by ViewHolder clicks to start
     * ReserveDR. Held weakly, so that a finished Nurse screen can be collected.
     */
    companion object {
        /**
         * Because the property is lateinit, a row click before setContext has run throws when
         * get() is called.
         */
        private lateinit var context: WeakReference<Context>

        fun setContext(con : Context)
        {
            context = WeakReference(con)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.let {

            // The safe calls cover a layout that lacks one of these ids, because the ViewHolder
            // lookup then yields null.
            it.name?.text = userList[position].name
            it.specialization?.text = userList[position].specialization
            it.drid?.text = userList[position].id.toString()
            // The image path is appended to a fixed base address, and Picasso loads it
            // asynchronously into the row's ImageView.
            Picasso.get().load("http://www.medapp.example/"+userList[position].img).into(it.image)
        }

    }

    class ViewHolder(itemview : View) : RecyclerView.ViewHolder(itemview)
    {
        val name = itemview.findViewById<TextView>(R.id.tvName)
        val specialization = itemview.findViewById<TextView>(R.id.tvCount)
        val image = itemview.findViewById<ImageView>(R.id.img)
        val drid = itemview.findViewById<TextView>(R.id.drid)
        init {
            itemview.setOnClickListener {
                val drid =  itemview.findViewById<TextView>(R.id.drid).text
                val intent = Intent(context.get(), ReserveDR::class.java)
                // getText returns a CharSequence, so the extra is stored as a CharSequence rather
                // than a String or Int.
                intent.putExtra("drid" ,drid)
                intent.putExtra("type", "nurse")
                context.get()?.startActivity(intent)
            }
        }
    }
}
