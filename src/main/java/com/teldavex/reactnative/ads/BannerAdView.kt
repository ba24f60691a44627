/*
 * Builds a Google Ad Manager banner inside this FrameLayout and loads it, optionally after
 * gathering header-bidding keys from Amazon APS and then from Prebid. The setters only store the
 * props and the shared targeting fields of TargetedAdView. loadBanner reads all of them when it
 * runs, so they must be set before it is called. Inside loadBanner, control goes from resolving
 * the sizes to attaching the view, then through the Amazon callback to the Prebid step, which
 * always ends in one loadAd on the same request builder.
 */
package com.teldavex.reactnative.ads

import android.content.Context
import android.location.Location
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.teldavex.reactnative.ads.utils.AdSizeUtil
import com.teldavex.reactnative.ads.utils.EventEmitter
import org.prebid.mobile.BannerAdUnit

@Suppress("UNUSED_PARAMETER")
class BannerAdView(context: Context, reactApplicationContext: ReactApplicationContext, eventEmitter: EventEmitter) :
  TargetedAdView(context, eventEmitter) {
  var adUnitID: String? = null
  var adSize: String? = null
  var validAdSizes: List<String> = emptyList()
  var testDevices: Array<String> = emptyArray()
  var slotUUID: String? = null
  private var a9Enabled = false
  private var prebidEnabled = false
  private var prebidConfigId: String? = null

  fun setA9Enabled(enabled: Boolean) {
    a9Enabled = enabled
  }

  fun setPrebidEnabled(enabled: Boolean) {
    prebidEnabled = enabled
  }

  fun setPrebidConfigId(configId: String) {
    prebidConfigId = configId
  }

  /** Shows an ad view of validAdSizes (else adSize) and loads it, after Amazon's and Prebid's keys. */
  fun loadBanner() {
    // Sizes come from validAdSizes, skipping names that AdSizeUtil does not know; adSize is used
    // only if none remain. Example: ["mediumRectangle", "banner"] gives 300x250 then 320x50, and
    // the first of these drives both bids.
    val sizes = validAdSizes.mapNotNull(AdSizeUtil::getAdSizeFromString)
      .ifEmpty { listOfNotNull(AdSizeUtil.getAdSizeFromString(adSize)) }
    val adView = AdManagerAdView(context)
    adView.adUnitId = adUnitID.orEmpty()
    adView.setAdSizes(*sizes.toTypedArray())
    adView.appEventListener = appEventListener()
    adView.adListener = adListener {
      sendSize(adView)
      eventEmitter.sendEvent("onAdLoaded")
    }
    // Clears the previous banner so that a second loadBanner replaces it rather than stacking
    // views.
    removeAllViews()
    addView(adView)

    // The builder stays unbuilt until load runs, so the Amazon and Prebid callbacks can still add
    // their keys to it.
    val request = buildRequest(testDevices)
    val load = { adView.loadAd(request.build()) }
    // With no size there is nothing to bid on, so the ad loads at once and both header bidders are
    // skipped.
    val size = sizes.firstOrNull() ?: return load()
    val prebidThenLoad = {
      if (!prebidEnabled) load()
      else BannerAdUnit(prebidConfigId.orEmpty(), size.width, size.height).fetchDemand { bidInfo ->
        bidInfo.targetingKeywords?.forEach { (key, value) -> request.addCustomTargeting(key, listOf(value)) }
        load()
      }
    }
    // Amazon goes first; success and failure both continue into prebidThenLoad, so a failed bid
    // never stops the banner from loading.
    if (!a9Enabled) return prebidThenLoad()
    DTBAdRequest().run {
      setSizes(DTBAdSize(size.width, size.height, slotUUID.orEmpty()))
      loadAd(object : DTBAdCallback {
        override fun onSuccess(response: DTBAdResponse) {
          val keys = response.defaultDisplayAdsRequestCustomParams
          keys.forEach { (key, values) -> request.addCustomTargeting(key, values) }
          eventEmitter.sendEvent("onAmazonAdSuccess", keys)
          prebidThenLoad()
        }

        override fun onFailure(error: AdError) {
          eventEmitter.sendEvent("onAmazonAdFailure", mapOf("error" to error.message))
          prebidThenLoad()
        }
      })
    }
  }
}

// BannerAdViewModule sets the shared targeting values through setters.
fun BannerAdView.setHasTargeting(value: Boolean) { hasTargeting = value }
fun BannerAdView.setCustomTargeting(value: List<Pair<String, List<String>>>) { customTargeting = value }
fun BannerAdView.setCategoryExclusions(value: Array<String>) { categoryExclusions = value }
fun BannerAdView.setKeywords(value: Array<String>) { keywords = value }
fun BannerAdView.setContentURL(value: String?) { contentURL = value }
fun BannerAdView.setPublisherProvidedID(value: String?) { publisherProvidedID = value }
fun BannerAdView.setLocation(value: Location?) { location = value }
fun BannerAdView.setCorrelator(value: String) { correlator = value }
