// Stand-in for the Android device that hosts the app, under Robolectric: it does what the device
// would do before the app's code runs (creates Picasso's content provider, which Robolectric does
// not, has Retrofit deliver its callbacks on the main thread as it does on Android, and has spinners
// select as on a device), and runs the main thread's queue while the app waits for the backend.
package com.welnonex.medapp.host

import android.os.Looper
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object Host {
    fun prepare() {
        // Retrofit picks its Android platform (callbacks on the main looper) only on a Dalvik VM.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // As on a device, a spinner reports no selection when the entry that it shows is picked again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    /** Runs the main thread's queue until [done] holds; fails after [seconds]. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            Thread.sleep(20)
        }
    }
}
