package com.welnonex.medapp

import android.app.Activity
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 7 to 15: each list from the backend, narrowed by a search, and a row opening ReserveDR. */
class ListsTest : AppTest() {
    private fun <T : Activity> fromHub(button: Int, screen: Class<T>): T {
        val hub = home()
        click(hub, button)
        return next(hub, screen)
    }

    private fun list(activity: Activity, size: Int, query: String, found: String, type: String) {
        assertEquals(size, rows(activity).itemCount)
        search(activity, query)
        assertEquals(1, rows(activity).itemCount)
        val holder = rows(activity).createViewHolder(activity.findViewById<RecyclerView>(R.id.recyclerView), 0)
        rows(activity).bindViewHolder(holder, 0)
        assertEquals(found, holder.itemView.findViewById<TextView>(R.id.tvName).text.toString())
        holder.itemView.performClick()
        val reserve = started(activity)!!
        assertEquals(ReserveDR::class.java.name, reserve.component!!.className)
        assertEquals(holder.itemView.findViewById<TextView>(R.id.drid).text, reserve.getCharSequenceExtra("drid"))
        assertEquals(type, reserve.getStringExtra("type"))
        search(activity, "")
        assertEquals(size, rows(activity).itemCount)
    }

    /** Picks the specialization at [position] on a Specialization screen and opens the list it starts. */
    private fun <T : Activity> pick(activity: Activity, position: Int, spec: String, screen: Class<T>): T {
        val spinner = activity.findViewById<Spinner>(R.id.spin)
        Host.waitFor { spinner.adapter.getItem(position) == spec }
        shadowOf(activity).clearNextStartedActivities()
        spinner.setSelection(position)
        Host.waitFor { started(activity) != null }
        assertEquals(spec, started(activity)!!.getStringExtra("spec"))
        return next(activity, screen)
    }

    @Test fun clinics() = list(fromHub(R.id.clinics, Clinics::class.java), 5, "MONA", "Dr. Mona Khaled", "doctor")

    @Test fun doctorsBySpecialization() {
        val specs = fromHub(R.id.specdr, Specialization_DR::class.java)
        list(pick(specs, 1, "Dermatology", showSpec::class.java), 2, "sara", "Dr. Sara Mahmoud", "doctor")
    }

    @Test fun hospitals() = list(fromHub(R.id.hospitals, Hospitals::class.java), 4, "heart", "Cairo Heart Hospital", "hospital")

    @Test fun hospitalsBySpecialization() {
        val specs = fromHub(R.id.spechos, Specialization_Hos::class.java)
        list(pick(specs, 1, "Dermatology", showSpecHos::class.java),
            1, "skin", "Nile Skin Care Hospital", "hospital")
    }

    @Test fun nurses() = list(fromHub(R.id.nurse, Nurse::class.java), 3, "hoda", "Nurse Hoda Samir", "nurse")

    @Test fun pharmacies() = list(fromHub(R.id.pharmacy, Pharmacy::class.java), 3, "nour", "El Nour Pharmacy", "pharmacy")

    @Test fun medicalLabs() = list(fromHub(R.id.lab, MedicalLab::class.java), 2, "nile", "Nile Diagnostics Lab", "doctor")

    @Test fun xRay() = list(fromHub(R.id.xray, XRay::class.java), 2, "delta", "Delta Radiology", "doctor")

    @Test fun bloodBanks() = list(fromHub(R.id.bloodbank, BloodBank::class.java), 2, "crescent", "Red Crescent Blood Bank", "doctor")
}
