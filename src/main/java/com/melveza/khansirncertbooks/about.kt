/*
 * Fills the version line from the build's version name and gives the toolbar an up arrow that acts
 * like Back.
 */
package com.melveza.khansirncertbooks

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

/**
 * The About screen that the drawer opens: the app's name and version.
 */
class about : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.topAppBar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // getString formats R.string.version with VERSION_NAME, which the build generates, so the
        // text follows the build rather than the layout.
        findViewById<TextView>(R.id.version).text = getString(R.string.version, BuildConfig.VERSION_NAME)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
