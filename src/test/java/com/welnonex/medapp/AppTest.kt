/*
 * Base for the app tests. It points RetrofitClient at a local MedBackend, then offers helpers to
 * open screens with Robolectric, type, click, follow started intents, wait for toasts and list
 * rows, and log a fresh user in. Results of requests are awaited through Host.waitFor rather than
 * read right after a click.
 */
package com.welnonex.medapp

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.welnonex.medapp.backend.MedBackend
import com.welnonex.medapp.host.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the app under Robolectric against the stand-in backend, started once for the whole run. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startHost() {
        // The property outlives each test in the JVM, so only the first test starts a server, on a
        // free port chosen by passing 0. It must be set before RetrofitClient is first used,
        // because that reads it only once.
        if (System.getProperty("medapp.url") == null) {
            backend = MedBackend.start(0)
            System.setProperty("medapp.url", "http://127.0.0.1:${backend.address.port}/")
        }
        Host.prepare()
    }

    companion object {
        lateinit var backend: HttpServer
    }

    /** Has the backend answer [route] with [status] and the text that [reply] gives while [block] runs. */
    fun answering(route: String, status: Int, reply: () -> String, block: () -> Unit) {
        // HttpServer routes each request to the longest registered path prefix, so this context
        // overrides the backend's answer for route. The request body is read fully before
        // replying.
        backend.createContext(route) { ex ->
            ex.requestBody.readBytes()
            val out = reply().toByteArray()
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        try {
            block()
        } finally {
            // Creating a context for a path that is already registered throws, so removing it lets
            // a later call answer the same route again.
            backend.removeContext(route)
        }
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().get().also { Host.waitFor { true } }

    /** Asserts that [from] started [screen] last, and opens it with that intent. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, while started only peeks. So
        // started can be checked first and the intent consumed by next afterwards.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return open(screen, intent)
    }

    fun started(from: Activity): Intent? = shadowOf(from).peekNextStartedActivity()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<Button>(id).performClick()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for the next toast, the way the app shows the backend's answers. */
    fun awaitToast(): String {
        // Clearing first means an earlier toast cannot satisfy the wait. Call this after the click
        // but before the answer's toast appears; the app shows that toast from a request callback.
        ShadowToast.reset()
        Host.waitFor { toast() != null }
        return toast()!!
    }

    /** A new user, registered with the backend through the app's own client. */
    fun register(password: String = "secret"): String {
        val email = "user${System.nanoTime()}@mail.example"
        // Runs synchronously on the test thread and ignores the answer.
        RetrofitClient.getInstance().createUser(email, "Test User", password)!!.execute()
        return email
    }

    /** Logs a new user in from MainActivity, as a person does, and returns the profile hub. */
    fun home(): profile {
        val email = register()
        val main = open(MainActivity::class.java)
        click(main, R.id.login)
        return logIn(next(main, Login::class.java), email, "secret")
    }

    /** Logs in on the Login screen and returns the profile hub that it opens. */
    fun logIn(login: Login, email: String, password: String): profile {
        type(login, R.id.emai, email)
        type(login, R.id.pass, password)
        click(login, R.id.login)
        Host.waitFor { started(login) != null }
        return next(login, profile::class.java)
    }

    fun search(activity: Activity, text: String) {
        val bar = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        (bar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery(text, false)
    }

    fun rows(activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Host.waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        @Suppress("UNCHECKED_CAST")
        return activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /** Taps row [position] of the screen's list. */
    fun tapRow(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // A fresh holder is created and bound to the row instead of being taken from the laid-out
        // list, so the tap runs the adapter's own click listener.
        val holder = rows(activity).createViewHolder(list, 0)
        rows(activity).bindViewHolder(holder, position)
        holder.itemView.performClick()
    }
}
