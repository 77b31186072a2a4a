/*
 * Drives the records side of the app end to end through its real activities. It fills in the
 * medical file, books a doctor and a hospital, the second with an uploaded prescription image, and
 * reads each booking back from the reservations list and details screens; it also opens an article
 * and a video. pickDate, reserveFrom and rowsOf wrap steps the tests repeat, and each waits with
 * Host.waitFor, which runs the main queue until the backend's answers have filled the views.
 * Within one test the same hub opens every screen, so the reservations list sees bookings made
 * earlier in that test.
 */
package com.welnonex.medapp

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/** The medical file, booking, reservations, articles and videos. */
class RecordsTest : AppTest() {
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The month is zero-based, as in DatePickerDialog: (1990, 4, 12) is shown as "05/12/1990".
     */
    private fun pickDate(activity: Activity, button: Int, year: Int, month: Int, day: Int) {
        click(activity, button)
        // The cast fails with a ClassCastException if the button opened any dialog other than a
        // date picker.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main queue once, so the dialog's date callback is handled before the caller
        // reads the field.
        Host.waitFor { true }
    }

    /** Opens ReserveDR from row [row] of a list screen and waits for the provider's details. */
    private fun <T : Activity> reserveFrom(hub: profile, button: Int, screen: Class<T>, row: Int, name: String): ReserveDR {
        click(hub, button)
        val list = next(hub, screen)
        tapRow(list, row)
        val reserve = next(list, ReserveDR::class.java)
        // Waits for both the provider's name and the services spinner's adapter, so later checks
        // on spinner items do not run before the backend's answers arrive.
        Host.waitFor { text(reserve, R.id.name) == name && reserve.findViewById<Spinner>(R.id.services).adapter != null }
        return reserve
    }

    /** Opens a ListView screen from the hub and waits for its rows. */
    private fun <T : Activity> rowsOf(hub: profile, button: Int, screen: Class<T>): ListView {
        click(hub, button)
        val list = next(hub, screen).findViewById<ListView>(R.id.listView)
        Host.waitFor { list.adapter != null }
        return list
    }

    @Test
    fun theFileAndABookingShowInTheReservation() {
        val hub = home()
        click(hub, R.id.file)
        val file = next(hub, File::class.java)
        type(file, R.id.name, "Layla Hassan")
        pickDate(file, R.id.getdate, 1990, 4, 12)
        assertEquals("05/12/1990", text(file, R.id.birthdate))
        type(file, R.id.natid, "29005120101234")
        // The test expects index 1 to come back as "Female" and blood index 3 as "A-" on the
        // details screen.
        file.findViewById<Spinner>(R.id.gender).setSelection(1)
        file.findViewById<Spinner>(R.id.blood).setSelection(3)
        type(file, R.id.address, "3 Nile St")
        type(file, R.id.mobile, "01000000001")
        type(file, R.id.notice, "Allergic to penicillin")
        // Runs the main queue once, so the posted spinner selections are handled before Submit
        // reads the form.
        Host.waitFor { true }
        click(file, R.id.Submit)
        assertEquals("File saved", awaitToast())

        val reserve = reserveFrom(hub, R.id.clinics, Clinics::class.java, 1, "Dr. Mona Khaled")
        assertEquals("Cardiology", text(reserve, R.id.specialization))
        assertEquals("Stress Test : 700", reserve.findViewById<Spinner>(R.id.services).adapter.getItem(1))
        // Reserving before a date is picked must be refused; the booking is then retried with a
        // date.
        click(reserve, R.id.reserve)
        assertEquals("Date required", awaitToast())
        // Month 0 is January, which the details screen later shows as "01/20/2027".
        pickDate(reserve, R.id.pickdate, 2027, 0, 20)
        click(reserve, R.id.reserve)
        assertEquals("Reservation saved", awaitToast())

        val list = rowsOf(hub, R.id.reservations, allreservations::class.java)
        // Only one row: the attempt refused for its missing date stored nothing.
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Dr. Mona Khaled", row.findViewById<TextView>(R.id.tvName).text)
        // The description carries the patient name from the medical file saved above, not the
        // account name.
        assertEquals("Layla Hassan", row.findViewById<TextView>(R.id.description).text)
        list.performItemClick(row, 0, 0)
        val details = next(list.context as Activity, reservation::class.java)
        Host.waitFor { text(details, R.id.patientname).isNotEmpty() }
        assertEquals("Patient name : Layla Hassan", text(details, R.id.patientname))
        assertEquals("Book Date :  01/20/2027", text(details, R.id.date))
        assertEquals("Gender :  Female", text(details, R.id.gender))
        assertEquals("Blood Group :  A-", text(details, R.id.blood))
        assertEquals("Notice :  Allergic to penicillin", text(details, R.id.notice))
    }

    @Test
    fun aBookingWithAPrescriptionImage() {
        val hub = home()
        val reserve = reserveFrom(hub, R.id.hospitals, Hospitals::class.java, 0, "Cairo Heart Hospital")
        click(reserve, R.id.pickimage)
        // The pick-image button must start an image GET_CONTENT request that expects a result.
        val pick = shadowOf(reserve).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val image = Uri.parse("content://media/scan.png")
        // Registers bytes under the content URI, so the app can read the picked image through its
        // ContentResolver.
        shadowOf(reserve.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        // Delivers RESULT_OK with the URI as data, as a gallery picker would.
        shadowOf(reserve).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        pickDate(reserve, R.id.pickdate, 2027, 1, 2)
        click(reserve, R.id.reserve)
        assertEquals("Reservation saved", awaitToast())

        val list = rowsOf(hub, R.id.reservations, allreservations::class.java)
        assertEquals("Cairo Heart Hospital", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.tvName).text)
        val uid = SharedPrefManager.getInstance(hub).user.id
        // Asks the backend directly; single() also fails unless this user has exactly one
        // reservation.
        val booked = RetrofitClient.getInstance().getreserve(uid).execute().body()!!.single()
        assertEquals("hospital", booked.reservationtype)
        // A path under "uploads/" shows the image reached the backend; the path itself is the
        // failure message.
        assertTrue(booked.roshetta, booked.roshetta.startsWith("uploads/"))
    }

    @Test
    fun articlesOpenOne() {
        val list = rowsOf(home(), R.id.articles, showarticles::class.java)
        assertEquals(3, list.adapter.count)
        val row = list.adapter.getView(1, null, list)
        assertEquals("Protecting Your Skin from the Sun", row.findViewById<TextView>(R.id.textView).text)
        // Tapping position 1 must open that same article, so its title matches the row's.
        list.performItemClick(row, 1, 1)
        val article = next(list.context as Activity, ShowArticle::class.java)
        Host.waitFor { text(article, R.id.title).isNotEmpty() }
        assertEquals("Protecting Your Skin from the Sun", text(article, R.id.title))
        assertTrue(text(article, R.id.content).isNotEmpty())
    }

    @Test
    fun videosOpenTheirLink() {
        val list = rowsOf(home(), R.id.videos, showvideos::class.java)
        val row = list.adapter.getView(1, null, list)
        assertEquals("Hands-Only CPR in Five Minutes", row.findViewById<TextView>(R.id.textview_hospital).text)
        list.performItemClick(row, 1, 1)
        // A video row starts an ACTION_VIEW for the video's link rather than a screen of the app.
        val open = shadowOf(list.context as Activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://videos.example.com/watch/hands-only-cpr", open.dataString)
    }
}
