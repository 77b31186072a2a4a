/*
 * Opens each list screen from the hub after a fresh login and checks the row count. It narrows the
 * list to one named row with a search, taps that row and checks the ReserveDR intent, then clears
 * the search. The Specialization screens have their /getspec answer held back until the screen
 * exists. The error test serves status 500 on each screen's route.
 */
package com.welnonex.medapp

import android.app.Activity
import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Each list from the backend, narrowed by a search, and a row opening ReserveDR. */
class ListsTest : AppTest() {
    private fun <T : Activity> fromHub(button: Int, screen: Class<T>): T {
        val hub = home()
        click(hub, button)
        return next(hub, screen)
    }

    /**
     * size is the full row count. query must match exactly one row, and that row's name must be
     * found. The tap must start ReserveDR with the row's drid and the given type, and an empty
     * query must restore size rows.
     */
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

    /** Picks [spec] on a Specialization screen once the spinner shows it, and opens the list it starts. */
    private fun <T : Activity> pick(activity: Activity, spec: String, screen: Class<T>): T {
        val spinner = activity.findViewById<Spinner>(R.id.spin)
        // The spinner fills only when /getspec answers, so the wait polls until spec is among its
        // items.
        Host.waitFor { (0 until spinner.count).any { spinner.getItemAtPosition(it) == spec } }
        // Drops the intents started so far, so the check below sees only the one from this
        // selection.
        shadowOf(activity).clearNextStartedActivities()
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == spec })
        Host.waitFor { started(activity) != null }
        assertEquals(spec, started(activity)!!.getStringExtra("spec"))
        return next(activity, screen)
    }

    /**
     * The upper-case query must still single out Dr. Mona Khaled among five clinics.
     */
    @Test fun clinics() = list(fromHub(R.id.clinics, Clinics::class.java), 5, "MONA", "Dr. Mona Khaled", "doctor")

    /** Opens a Specialization screen from the hub; its list arrives only after the screen is drawn. */
    private fun <T : Activity> drawnFirst(button: Int, screen: Class<T>, then: (T) -> Unit) {
        val drawn = CountDownLatch(1)
        // The reply blocks, for up to ten seconds, until countDown. This way the specializations
        // arrive only after fromHub has opened the screen.
        answering("/getspec", 200, {
            drawn.await(10, TimeUnit.SECONDS)
            """[{"id": "1", "spec": "Cardiology"}, {"id": "2", "spec": "Dermatology"}]"""
        }) {
            val specs = fromHub(button, screen)
            drawn.countDown()
            then(specs)
        }
    }

    @Test fun doctorsBySpecialization() = drawnFirst(R.id.specdr, Specialization_DR::class.java) {
        list(pick(it, "Cardiology", showSpec::class.java), 2, "mona", "Dr. Mona Khaled", "doctor")
    }

    @Test fun hospitals() = list(fromHub(R.id.hospitals, Hospitals::class.java), 4, "heart", "Cairo Heart Hospital", "hospital")

    @Test fun hospitalsBySpecialization() = drawnFirst(R.id.spechos, Specialization_Hos::class.java) {
        // Resets hospitalsadapter's static context to null through reflection, so the tap in list
        // does not rely on a context left there by an earlier test.
        hospitalsadapter::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, null)
        list(pick(it, "Cardiology", showSpecHos::class.java), 2, "heart", "Cairo Heart Hospital", "hospital")
    }

    @Test fun nurses() = list(fromHub(R.id.nurse, Nurse::class.java), 3, "hoda", "Nurse Hoda Samir", "nurse")

    @Test fun pharmacies() = list(fromHub(R.id.pharmacy, Pharmacy::class.java), 3, "nour", "El Nour Pharmacy", "pharmacy")

    /**
     * MedicalLab, XRay and BloodBank rows all open ReserveDR with type doctor.
     */
    @Test fun medicalLabs() = list(fromHub(R.id.lab, MedicalLab::class.java), 2, "nile", "Nile Diagnostics Lab", "doctor")

    @Test fun xRay() = list(fromHub(R.id.xray, XRay::class.java), 2, "delta", "Delta Radiology", "doctor")

    @Test fun bloodBanks() = list(fromHub(R.id.bloodbank, BloodBank::class.java), 2, "crescent", "Red Crescent Blood Bank", "doctor")

    /** A list that the backend answers with an error status shows it, and a search before any list waits. */
    @Test fun anErrorStatusIsShown() {
        // A saved user replaces the login, because the screens here are opened directly rather
        // than from the hub.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser("7", "Sam", "sam@mail.example")
        // Each screen is paired with the route it requests. XRay and BloodBank share /getlab, and
        // both Specialization screens share /getspec; answering can serve a route again because it
        // removes each context afterwards.
        val screens = listOf(Clinics::class.java to "/getclinics", Hospitals::class.java to "/gethospitals",
            Nurse::class.java to "/getnurses", Pharmacy::class.java to "/getpharmacies", MedicalLab::class.java to "/getlab",
            XRay::class.java to "/getlab", BloodBank::class.java to "/getlab", showSpec::class.java to "/getdoctorspec",
            showSpecHos::class.java to "/gethosspec", Specialization_DR::class.java to "/getspec",
            Specialization_Hos::class.java to "/getspec", showarticles::class.java to "/getarticles",
            showvideos::class.java to "/getvideos", allreservations::class.java to "/getreserve",
            reservation::class.java to "/getreserve")
        for ((screen, route) in screens) answering(route, 500, { "{}" }) {
            ShadowToast.reset()
            // The intent carries both a spec and an id extra, so a screen that reads either gets a
            // value.
            val activity = open(screen, Intent().putExtra("spec", "Cardiology").putExtra("id", "1"))
            Host.waitFor { toast() != null }
            // The screen's name is the assertion message, so a failure says which screen broke.
            assertEquals(screen.name, "HTTP 500 Internal Server Error", toast())
            // Screens with a list also take a search after the error, while no rows are loaded.
            if (activity.findViewById<RecyclerView>(R.id.recyclerView) != null) search(activity, "a")
        }
    }

    @Test fun everySpecializationFits() {
        // Builds a JSON array of 51 entries, Spec 1 to Spec 51.
        val specs = (1..51).joinToString(",", "[", "]") { """{"id": "$it", "spec": "Spec $it"}""" }
        answering("/getspec", 200, { specs }) {
            for (screen in listOf(Specialization_DR::class.java, Specialization_Hos::class.java)) {
                val spinner = open(screen).findViewById<Spinner>(R.id.spin)
                // A count above 51 with Spec 51 last means every entry arrived, alongside at least
                // one other item.
                Host.waitFor { spinner.count > 51 && spinner.getItemAtPosition(spinner.count - 1) == "Spec 51" }
            }
        }
    }

    @Test fun uploadspecIsAFormPost() {
        // request() builds the OkHttp request without sending it, so only the method and path are
        // checked.
        val request = RetrofitClient.getInstance().uploadspec("Cardiology")!!.request()
        assertEquals("POST /uploadspec", request.method() + " " + request.url().encodedPath())
    }
}
