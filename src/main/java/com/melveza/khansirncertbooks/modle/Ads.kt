/*
 * Holds ad settings as mutable fields that all have defaults, so it can be built with no
 * arguments.
 */
package com.melveza.khansirncertbooks.modle

data class Ads(
    var unityAdTest: Boolean=false,
  var adCondition: String="",
  var unityGameId: String="",
  var apppId: String="",
  var homeBanner: String=",",
  var contentBanner: String="",
  var homeIntersial: String="",
  var contentIntersial: String=""
)
