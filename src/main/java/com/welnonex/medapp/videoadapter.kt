/*
 * Turns a list of VideoModel into ListView rows using the article layout, showing each title and
 * storing its video string in a hidden TextView.
 */
package com.welnonex.medapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class videoadapter(
    private val context: Activity,
    private val videos: ArrayList<VideoModel>
) : ArrayAdapter<VideoModel>(context,R.layout.article,videos){

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater=context.layoutInflater
        // A fresh row is inflated on every call and convertView is ignored, so rows are never
        // reused.
        val view=inflater.inflate(R.layout.article,null, true)
        val  namefield=view.findViewById<TextView>(R.id.textview_hospital)
        val  videofield=view.findViewById<TextView>(R.id.resid)
        namefield.text=videos[position].title
        videofield.text=videos[position].video

        // GONE keeps the video string in the row without taking up layout space.
        videofield.visibility=View.GONE
        return view
    }
}
