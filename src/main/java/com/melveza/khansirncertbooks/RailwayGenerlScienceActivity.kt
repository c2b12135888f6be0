/*
 * Presents a menu screen of three cards, and each card starts RecycleActivity with a different
 * "id" string extra, so one list screen serves all three choices. The toolbar becomes the action
 * bar with an up arrow, and pressing the arrow acts like the back button.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.appbar.MaterialToolbar

class RailwayGenerlScienceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_railway_generl_science)

        findViewById<CardView>(R.id.physic).setOnClickListener {
            val intent= Intent(this,RecycleActivity::class.java)
            intent.putExtra("id","GSPhyiscs")
            startActivity(intent)
        }

        findViewById<CardView>(R.id.chemistry).setOnClickListener {
            val intent= Intent(this,RecycleActivity::class.java)
            intent.putExtra("id","GSChemisty")
            startActivity(intent)
        }

        findViewById<CardView>(R.id.bio).setOnClickListener {
            val intent= Intent(this,RecycleActivity::class.java)
            intent.putExtra("id","GSBio")
            startActivity(intent)
        }
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        // setSupportActionBar has to run before the supportActionBar!! calls below, because with
        // no bar installed supportActionBar could be null and the !! would throw.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
