/*
 * Base FrameLayout of both ad views. It holds the targeting props set from JS, turns them into a
 * request builder on each load, and forwards Google's listener callbacks as named events through
 * EventEmitter. Because buildRequest reads the fields only when it is called, a change takes
 * effect on the next load.
 */
package com.teldavex.reactnative.ads

import android.content.Context
import android.location.Location
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import com.teldavex.reactnative.ads.utils.EventEmitter

/** What both ad views share: the targeting values, the request built from them, the ad's events. */
abstract class TargetedAdView(context: Context, protected val eventEmitter: EventEmitter) : FrameLayout(context) {
  /**
   * When this is false, every field below except correlator is left out of the request, even if it
   * is set.
   */
  var hasTargeting = false
  var customTargeting: List<Pair<String, List<String>>> = emptyList()
  var categoryExclusions: Array<String> = emptyArray()
  var keywords: Array<String> = emptyArray()
  var contentURL: String? = null
  var publisherProvidedID: String? = null
  var location: Location? = null
  var correlator: String? = null

  /** The request with the targeting values and the correlator; the test devices go to MobileAds. */
  protected fun buildRequest(testDevices: Array<String>): AdManagerAdRequest.Builder {
    // MobileAds holds one configuration for the whole process, so the test devices of whichever
    // view builds a request last apply to all ads.
    MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDevices.toList()).build())
    return AdManagerAdRequest.Builder().apply {
      if (hasTargeting) {
        customTargeting.forEach { (key, values) -> addCustomTargeting(key, values) }
        categoryExclusions.forEach { addCategoryExclusion(it) }
        keywords.forEach { addKeyword(it) }
        contentURL?.let { setContentUrl(it) }
        publisherProvidedID?.let { setPublisherProvidedId(it) }
        location?.let { setLocation(it) }
      }
      // The correlator is added whether or not hasTargeting is set.
      correlator?.let { addCustomTargeting("correlator", listOf(it)) }
    }
  }

  /**
   * onLoaded defaults to doing nothing, for callers whose loaded event comes from elsewhere, such
   * as the loader callbacks in NativeAdViewContainer.
   */
  protected fun adListener(onLoaded: () -> Unit = {}) = object : AdListener() {
    override fun onAdLoaded() = onLoaded()
    override fun onAdFailedToLoad(error: LoadAdError) =
      eventEmitter.sendEvent("onAdFailedToLoad", mapOf("code" to error.code, "message" to error.message))
    override fun onAdOpened() = eventEmitter.sendEvent("onAdOpened")
    override fun onAdClosed() = eventEmitter.sendEvent("onAdClosed")
    override fun onAdClicked() = eventEmitter.sendEvent("onAdClicked")
  }

  protected fun appEventListener() =
    AppEventListener { name, info -> eventEmitter.sendEvent("onAppEvent", mapOf("name" to name, "info" to info)) }

  protected fun sendSize(adView: AdManagerAdView) {
    // No event is sent when the view has no size; a medium rectangle sends width 300 and height
    // 250.
    adView.adSize?.let { eventEmitter.sendEvent("onSizeChange", mapOf("width" to it.width, "height" to it.height)) }
  }
}
