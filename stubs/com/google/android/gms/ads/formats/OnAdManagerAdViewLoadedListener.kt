// Stand-in for Google Mobile Ads' listener of a banner that the native ad loader loads.
package com.google.android.gms.ads.formats

import com.google.android.gms.ads.admanager.AdManagerAdView

fun interface OnAdManagerAdViewLoadedListener {
  fun onAdManagerAdViewLoaded(adView: AdManagerAdView)
}
