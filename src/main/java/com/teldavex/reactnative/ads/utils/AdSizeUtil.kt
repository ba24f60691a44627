/*
 * Turns a JS size name into one of Google's fixed AdSize constants; matching is exact, so "Banner"
 * or null gives null.
 */
package com.teldavex.reactnative.ads.utils

import com.google.android.gms.ads.AdSize

object AdSizeUtil {
  /** The AdSize of a JS size name, or null for a name it does not know. */
  fun getAdSizeFromString(size: String?): AdSize? = when (size) {
    "banner" -> AdSize.BANNER
    "largeBanner" -> AdSize.LARGE_BANNER
    "mediumRectangle" -> AdSize.MEDIUM_RECTANGLE
    "fullBanner" -> AdSize.FULL_BANNER
    "leaderboard" -> AdSize.LEADERBOARD
    "fluid" -> AdSize.FLUID
    else -> null
  }
}
