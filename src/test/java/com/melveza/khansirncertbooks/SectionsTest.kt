/*
 * Runs each section screen and the list screen under Robolectric and checks what their taps start:
 * WebView with a url, or RecycleActivity with an "id" extra that must have rows. item picks
 * children of the layout's root by position, so reordering a layout changes which view a test
 * taps. started removes and returns the next intent a screen started.
 */
package com.melveza.khansirncertbooks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SectionsTest {
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent()) =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** The screen's index-th item below its toolbar, as its layout orders them. */
    private fun item(screen: Activity, index: Int) =
        (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(index)

    private fun started(screen: Activity) = shadowOf(screen).nextStartedActivity

    @Test
    fun railwayGkOpensItsWebAndListSections() {
        val gk = open(RailwayGkActivity::class.java)
        item(gk, 1).performClick()
        // The tap is expected to toast the row's title and start WebView with a url ending in that
        // topic's path.
        assertEquals("भारतीय इतिहास", ShadowToast.getTextOfLatestToast())
        val page = started(gk)
        assertEquals(WebView::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/indian_history/"))

        item(gk, 3).performClick()
        val list = started(gk)
        assertEquals(RecycleActivity::class.java.name, list.component!!.className)
        // The id extra is the name prefix RecycleActivity uses to find that section's string
        // arrays.
        assertEquals("IndainPoliry", list.getStringExtra("id"))
    }

    @Test
    fun generalScienceAndNumericalsOpenTheirLists() {
        val science = open(RailwayGenerlScienceActivity::class.java)
        science.findViewById<View>(R.id.chemistry).performClick()
        assertEquals("GSChemisty", started(science).getStringExtra("id"))

        val numericals = open(ScienceNumericalsActivity::class.java)
        item(numericals, 3).performClick()
        assertEquals("solvePractieset", started(numericals).getStringExtra("id"))
    }

    @Test
    fun listShowsTheRowsOfItsIdAndOpensATappedRow() {
        val list = open(RecycleActivity::class.java, Intent().putExtra("id", "GSPhyiscs"))
        // getChildAt(1) is the second laid-out row, hence number "2"; this needs setup to have
        // laid out at least two rows.
        val row = list.findViewById<RecyclerView>(R.id.recycler).getChildAt(1)
        assertEquals("2", row.findViewById<TextView>(R.id.number).text)
        assertEquals("Light", row.findViewById<TextView>(R.id.title).text)
        assertEquals("Physics, chapter 2", row.findViewById<TextView>(R.id.subtitle).text)
        row.performClick()
        val page = started(list)
        assertEquals(WebView::class.java.name, page.component!!.className)
        // These values come from index 1 of the GSPhyiscs title, subtitle and url arrays.
        assertEquals("https://content.example/books/physics/2.html", page.getStringExtra("url"))
    }

    @Test
    fun everyIdThatTheSectionsSendHasRows() {
        // The ids the section screens send. Each must name a non-empty title array, since an
        // unknown one makes RecycleActivity throw.
        listOf(
            "GSPhyiscs", "GSChemisty", "GSBio", "IndainPoliry", "IndianGeo", "WouldGeo", "GK",
            "Nchapters", "modlePracrtieset", "solvePractieset"
        ).forEach { id ->
            val list = open(RecycleActivity::class.java, Intent().putExtra("id", id))
            assertTrue(id, list.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0)
        }
    }

    @Test
    fun aboutShowsTheVersionAndUpFinishesEachScreen() {
        val about = open(about::class.java)
        // This expects Version followed by BuildConfig.VERSION_NAME, so it holds only for a build
        // whose version name is 2.4.1.
        assertEquals("Version 2.4.1", about.findViewById<TextView>(R.id.version).text)
        listOf(
            about, open(RailwayGkActivity::class.java), open(RailwayGenerlScienceActivity::class.java),
            open(ScienceNumericalsActivity::class.java), open(RecycleActivity::class.java, Intent().putExtra("id", "GK"))
        ).forEach { screen ->
            shadowOf(screen).clickMenuItem(android.R.id.home)
            assertTrue(screen.javaClass.name, screen.isFinishing)
        }
    }
}
