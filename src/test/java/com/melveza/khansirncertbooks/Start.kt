/*
 * Serves as a runner, not a check: nothing is asserted, and native graphics mode draws the real
 * views into a bitmap. Ten idles with 50 ms sleeps give about half a second of real time for
 * posted and background work before the screen is read.
 */
package com.melveza.khansirncertbooks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream

/**
 * The app's start under Robolectric, its host here (see README): launches NcertHome, runs its main
 * looper, prints what the first screen shows and saves it as target/NcertHome.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // Sends Robolectric's log to standard output, so the app's and stubs' log lines show in
        // the run.
        org.robolectric.shadows.ShadowLog.stream = System.out
        val home = Robolectric.buildActivity(NcertHome::class.java).setup().get()
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val screen = home.window.decorView
        println("Screen: " + texts(screen))
        println("Toast: " + ShadowToast.getTextOfLatestToast())
        println("Dialog: " + ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) })
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/NcertHome.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/NcertHome.png")
    }

    /**
     * Collects the non-blank texts of visible TextViews, depth first in child order; a hidden
     * group hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
