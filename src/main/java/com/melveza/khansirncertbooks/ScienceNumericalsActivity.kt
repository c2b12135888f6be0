/*
 * Presents a menu screen whose three handlers each start RecycleActivity and differ only in the
 * "id" extra they pass. The toolbar becomes the action bar with an up arrow that behaves as back.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

class ScienceNumericalsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_science_numericals)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)

        // These calls rely on setSupportActionBar above having installed the toolbar, which keeps
        // supportActionBar non-null for the !!.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    fun chepters(view: View) {
            // The chained putExtra returns the same Intent, so startActivity receives it with the
            // id already set.
            startActivity(Intent(this,RecycleActivity::class.java).putExtra("id","Nchapters"))
    }

    fun modlePracticeSetClick(view: View) {
        startActivity(
            Intent(
                this,
                RecycleActivity::class.java
            ).putExtra("id", "modlePracrtieset")
        )
    }

    fun solvePracticeSetClick(view: View) {
        startActivity(
            Intent(
                this,
                RecycleActivity::class.java
            ).putExtra("id", "solvePractieset")
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
