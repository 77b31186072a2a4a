// Starts the app in its host here, Robolectric, as the launcher does: MainActivity, with the
// backend at the medapp.url setting (the stand-in in stubs/server when that runs), then writes a
// picture of the screen to the medapp.screen file (target/screen.png unless set).
package com.welnonex.medapp.host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.welnonex.medapp.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @Test
    fun launch() {
        Host.prepare()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        Host.waitFor { true }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File(System.getProperty("medapp.screen") ?: "target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity is up; its screen is in ${file.absolutePath}")
    }
}
