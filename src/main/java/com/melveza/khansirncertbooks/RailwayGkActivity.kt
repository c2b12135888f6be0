/*
 * Presents a menu screen whose handlers each take a View, so they can serve as click handlers.
 * Some handlers show a long toast and then open the in-app WebView activity with a fixed "url"
 * extra. The others start RecycleActivity with a different "id" extra. The toolbar setup matches
 * the other menu screens, with up acting as back.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

class RailwayGkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_railway_gk)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * The toast is shown before the new activity starts, so it stays on screen while the page
     * begins loading.
     */
    fun indianHistryClick(view: View) {
        Toast.makeText(this, "भारतीय इतिहास", Toast.LENGTH_LONG).show()
        val intent = Intent(this, WebView::class.java)
        // WebView.onCreate reads the address back under this same "url" key; a different key would
        // leave it with null and nothing loaded.
        intent.putExtra(
            "url",
            "https://content.example/2khan%20sir%20general%20science%20book/indian_history/"
        )
        startActivity(intent)
    }

    fun wouldHistryClick(view: View) {
        Toast.makeText(this, "विश्व इतिहास", Toast.LENGTH_LONG).show()
        val intent = Intent(this, WebView::class.java)
        intent.putExtra(
            "url",
            "https://content.example/~reader/gd/khan_sir_gernel_science/gk/wourld_history/index.html"
        )
        startActivity(intent)
    }

    fun indianPolityClick(view: View) {
        // putExtra returns the same Intent, so the extra is attached before startActivity receives
        // it.
        startActivity(Intent(this, RecycleActivity::class.java).putExtra("id", "IndainPoliry"))

    }

    fun indianGeoClick(view: View) {
        startActivity(Intent(this, RecycleActivity::class.java).putExtra("id", "IndianGeo"))
    }

    fun woulGeoClick(view: View) {
        startActivity(Intent(this, RecycleActivity::class.java).putExtra("id", "WouldGeo"))
    }

    fun indianEconomryClick(view: View) {
        Toast.makeText(this, "भारतीय अर्थव्यवस्था", Toast.LENGTH_LONG).show()
        val intent = Intent(this, WebView::class.java)
        intent.putExtra(
            "url",
            "https://content.example/~reader/gd/khan_sir_gernel_science/gk/indian_economy/index.html"
        )
        startActivity(intent)
    }

    fun gkClick(view: View) {
        startActivity(Intent(this, RecycleActivity::class.java).putExtra("id", "GK"))
    }

    /**
     * Up is treated as a back press, and returning true reports the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
