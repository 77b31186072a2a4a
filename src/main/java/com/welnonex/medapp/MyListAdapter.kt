/*
 * Builds one custom_list row per reservationmodel in the given list for a list widget. Each row
 * shows drname, name, did and resid as plain text.
 */
package com.welnonex.medapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class MyListAdapter(
    private val context: Activity,
    private val reservations: ArrayList<reservationmodel>,

):
    ArrayAdapter<reservationmodel>(context,R.layout.custom_list, reservations){

    /**
     * Binds one reservation per row; position indexes reservations, the same list handed to ArrayAdapter.
     * A new row is inflated on every call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowview = inflater.inflate(R.layout.custom_list,null,true)

        val titletext = rowview.findViewById<TextView>(R.id.tvName)
        val subtitletext = rowview.findViewById<TextView>(R.id.description)
        val did = rowview.findViewById<TextView>(R.id.drid)
        val  rid = rowview.findViewById<TextView>(R.id.rid)
        // All four values are read from reservations by position. ArrayAdapter holds this same
        // list, so edits to it appear after notifyDataSetChanged.
        titletext.text = reservations[position].drname
        subtitletext.text =reservations[position].name
        did.text = reservations[position].did
        rid.text = reservations[position].resid
        return rowview
    }

}
