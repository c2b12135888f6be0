/*
 * Builds one list screen from string arrays chosen at run time by name, numbers the rows, and
 * gives them to Adevtor with this activity as its click handler. A row click reaches OnClick,
 * which starts WebView with the row's url.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.melveza.khansirncertbooks.Avetors.Adevtor
import com.melveza.khansirncertbooks.Avetors.onClick

/**
 * Lists the rows of the section named by the "id" extra; a tapped row opens in WebView.
 */
class RecycleActivity : AppCompatActivity(), onClick {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.topAppBar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // A section's rows are the string arrays "<id>_title", "<id>_subtitle" and "<id>_url".
        val id = intent.getStringExtra("id")
        // getIdentifier gives 0 for a name with no array, and getStringArray(0) throws, so a
        // missing or unknown id ends onCreate with an exception.
        fun rows(part: String) = arrayListOf(
            *resources.getStringArray(resources.getIdentifier("${id}_$part", "array", packageName))
        )
        val title = rows("title")
        // Numbers are 1-based text: three titles give "1", "2", "3".
        val number = ArrayList(title.indices.map { "${it + 1}" })
        findViewById<RecyclerView>(R.id.recycler).adapter =
            Adevtor(title, rows("subtitle"), number, rows("url"), this)
    }

    override fun OnClick(title: String, url: String) {
        startActivity(Intent(this, WebView::class.java).putExtra("url", url))
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
