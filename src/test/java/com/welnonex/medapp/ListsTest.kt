package com.welnonex.medapp

import android.app.Activity
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ListsTest : AppTest() {
    /** Opens [screen] from the profile hub, checks its list, narrows it by [query] and taps a row. */
    private fun <T : Activity> list(button: Int, screen: Class<T>, size: Int, query: String, found: String, type: String) {
        val hub = home()
        click(hub, button)
        val activity = next(hub, screen)
        assertEquals(size, rows(activity).itemCount)
        search(activity, query)
        assertEquals(1, rows(activity).itemCount)
        val holder = rows(activity).createViewHolder(activity.findViewById<RecyclerView>(R.id.recyclerView), 0)
        rows(activity).bindViewHolder(holder, 0)
        assertEquals(found, holder.itemView.findViewById<TextView>(R.id.tvName).text.toString())
        holder.itemView.performClick()
        val reserve = started(activity)!!
        assertEquals(ReserveDR::class.java.name, reserve.component!!.className)
        assertEquals(type, reserve.getStringExtra("type"))
    }

    @Test fun clinics() = list(R.id.clinics, Clinics::class.java, 5, "mona", "Dr. Mona Khaled", "doctor")
}
