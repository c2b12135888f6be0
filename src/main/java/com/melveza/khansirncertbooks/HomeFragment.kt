/*
 * Each of three cards in fragment_home gets a click listener that starts the activity class the
 * map pairs with its view id.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The home destination of NcertHome's nav host: one card for each section screen.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {
    /**
     * The cards can be found only once the layout is inflated, which is why the wiring runs here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapOf(
            R.id.railwayGk to RailwayGkActivity::class.java,
            R.id.generalScience to RailwayGenerlScienceActivity::class.java,
            R.id.scienceNumericals to ScienceNumericalsActivity::class.java
        ).forEach { (card, screen) ->
            view.findViewById<View>(card).setOnClickListener {
                startActivity(Intent(requireContext(), screen))
            }
        }
    }
}
