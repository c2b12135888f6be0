/*
 * Callback the list adapter uses to report a tapped row's title and url.
 */
package com.melveza.khansirncertbooks.Avetors

interface onClick {
    fun OnClick(title: String, url: String)

}
