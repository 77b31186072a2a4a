/*
 * Turns each articlemodel in the list into a row from R.layout.article that shows the article's
 * title and its id as text.
 */
package com.welnonex.medapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class articleadapter(private val context: Activity, private val articles:ArrayList<articlemodel>) :
    ArrayAdapter<articlemodel>(context, R.layout.article,articles) {
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        // A new row is inflated on every call, so the recycled view argument is never reused.
        val rowView = layoutInflater.inflate(R.layout.article, null, true)
        val titleView = rowView.findViewById<TextView>(R.id.textView)
        val idView = rowView.findViewById<TextView>(R.id.ContentId)
        titleView.text = articles[position].title
        idView.text = articles[position].id.toString()
        return rowView
    }
}
