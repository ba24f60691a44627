/*
 * Converts the JS targeting maps from the bridge into the values TargetedAdView holds. In custom
 * targeting, an array keeps only its strings, so ["a", 3] becomes ["a"], and a key whose value is
 * a number or a map is dropped.
 */
package com.teldavex.reactnative.ads.utils

import android.location.Location
import com.facebook.react.bridge.ReadableMap

object Targeting {
  /** Each key with its value: a string, or the strings of an array. Other values are dropped. */
  fun getCustomTargeting(customTargeting: ReadableMap?): ArrayList<Pair<String, List<String>>> =
    customTargeting?.toHashMap().orEmpty().mapNotNullTo(ArrayList()) { (key, value) ->
      when (value) {
        is String -> key to listOf(value)
        is List<*> -> key to value.filterIsInstance<String>()
        else -> null
      }
    }

  /** A location from latitude and longitude, and accuracy when given; null without them. */
  fun getLocation(location: ReadableMap?): Location? {
    val values = location?.toHashMap() ?: return null
    // Any numeric type is accepted, so an Int 52 works as well as 52.5; a missing or non-numeric
    // coordinate gives null.
    val latitude = values["latitude"] as? Number ?: return null
    val longitude = values["longitude"] as? Number ?: return null
    return Location("").apply {
      this.latitude = latitude.toDouble()
      this.longitude = longitude.toDouble()
      (values["accuracy"] as? Number)?.let { accuracy = it.toFloat() }
    }
  }
}
