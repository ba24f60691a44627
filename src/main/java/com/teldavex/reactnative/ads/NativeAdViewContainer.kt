/*
 * Loads one native ad through Google's AdLoader for the ad unit that NativeAdManagerModule
 * registered. The ad is either a banner that becomes this view's only child or a custom template
 * ad kept in customTemplateAd. loadAd stores the registered properties and starts a load; reloadAd
 * asks again using whatever props are set at that moment.
 */
package com.teldavex.reactnative.ads

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.teldavex.reactnative.ads.utils.EventEmitter

class NativeAdViewContainer(
  context: ThemedReactContext,
  private val reactApplicationContext: ReactApplicationContext,
  eventEmitter: EventEmitter
) : TargetedAdView(context, eventEmitter) {
  var customTemplateIds: Array<String> = emptyArray()
  var customClickTemplateIds: Array<String> = emptyArray()
  var adSize: AdSize? = null
  var validAdSizes: Array<AdSize> = emptyArray()
  var validAdTypes: Array<String> = emptyArray()
  /** The template ad loaded last. */
  var customTemplateAd: NativeCustomFormatAd? = null
    private set
  private var adsManager: NativeAdManagerModule.AdsManagerProperties? = null

  fun loadAd(properties: NativeAdManagerModule.AdsManagerProperties) {
    adsManager = properties
    reloadAd()
  }

  /** Asks Google's AdLoader for an ad of the valid types, with the props held now. */
  fun reloadAd() {
    // Until loadAd has stored properties, a reload does nothing.
    val properties = adsManager ?: return
    val loader = AdLoader.Builder(reactApplicationContext, properties.adUnitID)
    // Banner sizes come from validAdSizes, else from adSize alone; with neither, the banner is
    // registered with no size.
    if ("banner" in validAdTypes) {
      loader.forAdManagerAdView({ adView ->
        removeAllViews()
        addView(adView)
        adView.appEventListener = appEventListener()
        sendSize(adView)
        eventEmitter.sendEvent("onAdLoaded", mapOf("type" to "banner"))
      }, *validAdSizes.ifEmpty { listOfNotNull(adSize).toTypedArray() })
    }
    // Each template ID is registered on the same loader; only IDs that are also in
    // customClickTemplateIds get the click listener, and the rest pass null.
    if ("template" in validAdTypes) customTemplateIds.forEach { templateId ->
      val clickListener = NativeCustomFormatAd.OnCustomClickListener { _, assetName ->
        eventEmitter.sendEvent("onAdCustomClick", mapOf("assetName" to assetName))
      }
      loader.forCustomFormatAd(templateId, { ad ->
        customTemplateAd = ad
        ad.recordImpression()
        eventEmitter.sendEvent("onAdLoaded", mapOf("type" to "template", "templateID" to ad.customFormatId))
      }, clickListener.takeIf { templateId in customClickTemplateIds })
    }
    loader.withAdListener(adListener()).build().loadAd(buildRequest(properties.testDevices).build())
  }
}
