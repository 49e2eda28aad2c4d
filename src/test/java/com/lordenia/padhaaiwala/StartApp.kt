/*
 * Draws each of the three screens into a bitmap. Native graphics mode makes draw() paint real
 * pixels. Nothing is asserted, so the run fails only if a screen cannot be shown, drawn or saved.
 */
package com.lordenia.padhaaiwala

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: `mvn test -Dtest=StartApp` starts the app, presses each of its buttons in turn and saves
 * what the screen shows then as target/<button>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        for (button in listOf(R.id.home, R.id.notifications, R.id.dashboard)) {
            activity.findViewById<View>(button).performClick()
            // Runs the fragment replace and any posted data loads before capture.
            shadowOf(getMainLooper()).idle()
            val screen = activity.window.decorView
            // Sized to the decor view's laid-out size; createBitmap throws if either side is zero.
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // Named from the button's id entry, so R.id.dashboard gives target/dashboard.png,
            // relative to the working directory.
            val file = File("target/${activity.resources.getResourceEntryName(button)}.png")
            // PNG is lossless, so quality 100 has no effect; use closes the stream.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved $file")
        }
    }
}
