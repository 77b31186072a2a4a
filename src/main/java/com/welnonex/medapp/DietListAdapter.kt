/*
 * Feeds the diet list's rows to a ListView. The ArrayAdapter holds names as its items, so the row
 * count is names.size. Each position indexes both images and names, so images must be at least as
 * long as names.
 */
package com.welnonex.medapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * The diet plans' list rows: each plan's image and name, in the order of the given arrays.
 */
class DietListAdapter(
    private val context: Activity,
    private val names: Array<String>,
    private val descriptions: Array<String>,
    private val images: Array<Int>
) : ArrayAdapter<String>(context, R.layout.diet_item, names) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val row = view ?: context.layoutInflater.inflate(R.layout.diet_item, parent, false)
        row.findViewById<ImageView>(R.id.image).setImageResource(images[position])
        row.findViewById<TextView>(R.id.name).text = names[position]
        return row
    }
}
