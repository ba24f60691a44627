// Stand-in for Google Mobile Ads' custom format (template) ad: a click on an asset goes to the
// click listener the loader was given.
package com.google.android.gms.ads.nativead

/**
 * Built directly here; the SDK's is an interface the loader supplies.
 */
class NativeCustomFormatAd(val customFormatId: String, private val clickListener: OnCustomClickListener?) {
  /** No server counts impressions here. */
  fun recordImpression() = Unit

  fun performClick(assetName: String) {
    clickListener?.onCustomClick(this, assetName)
  }

  fun interface OnCustomFormatAdLoadedListener {
    fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd)
  }

  fun interface OnCustomClickListener {
    fun onCustomClick(ad: NativeCustomFormatAd, assetName: String)
  }
}
