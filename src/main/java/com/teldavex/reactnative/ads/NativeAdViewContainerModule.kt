/*
 * Defines the Expo module "NativeAdView", whose one view type wraps a native ad container that
 * holds all ad state. Each JS prop is copied onto `nativeAdViewContainer`, and `reloadAd` calls
 * into it. Only the `adsManager` prop starts a load: it looks up properties registered with
 * `NativeAdManagerModule` under the given ad unit ID and passes them to `loadAd`. The other props
 * only store fields, so nothing here reloads when they change afterwards.
 */
package com.teldavex.reactnative.ads

import android.util.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeArray
import com.google.android.gms.ads.AdSize
import com.teldavex.reactnative.ads.enums.TargetingEnums
import com.teldavex.reactnative.ads.utils.AdSizeUtil
import com.teldavex.reactnative.ads.utils.Targeting
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps

class NativeAdViewContainerModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("NativeAdView")

    View(NativeAdViewContainerWrapper::class) {
      UseCSSProps()

      // These are the event names this view declares to JS; the wrapper or container is what
      // dispatches them.
      Events(
        "onSizeChange",
        "onAdLoaded",
        "onAdFailedToLoad",
        "onAdOpened",
        "onAdClosed",
        "onAppEvent",
        "onAdClicked",
        "onAdCustomClick"
      )


      Prop("adsManager") { view: NativeAdViewContainerWrapper, adUnitID: String ->
        // Ensure the context of the view is a ReactContext
        if (view.nativeAdViewContainer.context is ReactContext) {
          // Retrieve AdsManager properties using the AdUnitID
          // Nothing is loaded while no ads manager is registered under this ad unit ID.
          NativeAdManagerModule.getAdsManagerProperties(adUnitID)?.let { view.nativeAdViewContainer.loadAd(it) }
        } else {
          // The error code is used as the log tag, and in this case no ad is loaded.
          Log.e("E_NOT_RCT_CONTEXT", "View's context is not a ReactContext, so it's not possible to get AdLoader.")
        }
      }

      Prop("customTemplateIds") { view: NativeAdViewContainerWrapper, customTemplateIds: Array<String> ->
        view.nativeAdViewContainer.customTemplateIds = customTemplateIds
      }

      // The parsed size is only stored; no load or reload is started from here.
      Prop("adSize") { view: NativeAdViewContainerWrapper, size: String ->
        view.nativeAdViewContainer.adSize = AdSizeUtil.getAdSizeFromString(size)
      }

      Prop("validAdSizes") { view: NativeAdViewContainerWrapper, sizes: Array<String> ->
        val validSizes = arrayOfNulls<AdSize>(sizes.size)
        // Each slot is filled in order, so the result has the same length and order as the JS
        // array; for example `["BANNER", "MEDIUM_RECTANGLE"]` gives two entries.
        for (i in sizes.indices) {
          validSizes[i] = AdSizeUtil.getAdSizeFromString(sizes[i])
        }
        // `requireNoNulls` turns `Array<AdSize?>` into `Array<AdSize>` and throws if any parsed
        // entry came back null.
        view.nativeAdViewContainer.validAdSizes = validSizes.requireNoNulls()
      }

      Prop("validAdTypes") { view: NativeAdViewContainerWrapper, validTypes: Array<String> ->
        view.nativeAdViewContainer.validAdTypes = validTypes
      }

      Prop("targeting") { view: NativeAdViewContainerWrapper, targetingObjects: ReadableMap ->
        if (targetingObjects.keySetIterator().hasNextKey()) {
          val keysIter = targetingObjects.keySetIterator()

          while (keysIter.hasNextKey()) {
            val key = keysIter.nextKey()

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CUSTOMTARGETING)) {
              // Any recognised key sets `hasTargeting` to true, and nothing in this block sets it
              // back to false.
              view.nativeAdViewContainer.hasTargeting = true
              view.nativeAdViewContainer.customTargeting = Targeting.getCustomTargeting(targetingObjects.getMap(key))
            }

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CATEGORYEXCLUSIONS)) {
              view.nativeAdViewContainer.hasTargeting = true
              val categoryExclusions = targetingObjects.getArray(key) as ReadableNativeArray
              // `filterIsInstance` drops any element that is not a string, so `["a", 3]` is stored
              // as `["a"]`.
              view.nativeAdViewContainer.categoryExclusions = categoryExclusions.toArrayList().filterIsInstance<String>().toTypedArray()
            }

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.KEYWORDS)) {
              view.nativeAdViewContainer.hasTargeting = true
              val keywords = targetingObjects.getArray(key) as ReadableNativeArray
              view.nativeAdViewContainer.keywords = keywords.toArrayList().filterIsInstance<String>().toTypedArray()
            }

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CONTENTURL)) {
              view.nativeAdViewContainer.hasTargeting = true
              view.nativeAdViewContainer.contentURL = targetingObjects.getString(key)
            }

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.PUBLISHERPROVIDEDID)) {
              view.nativeAdViewContainer.hasTargeting = true
              view.nativeAdViewContainer.publisherProvidedID = targetingObjects.getString(key)
            }

            if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.LOCATION)) {
              view.nativeAdViewContainer.hasTargeting = true
              view.nativeAdViewContainer.location = Targeting.getLocation(targetingObjects.getMap(key))
            }
          }
        }
      }

      Prop("correlator") { view: NativeAdViewContainerWrapper, correlator: String ->
        view.nativeAdViewContainer.correlator = correlator
      }

      Prop("customClickTemplateIds") { view: NativeAdViewContainerWrapper, customClickTemplateIds: Array<String> ->
        view.nativeAdViewContainer.customClickTemplateIds = customClickTemplateIds
      }


      // Delegates to the container's `reloadAd` and takes no arguments from JS.
      AsyncFunction("reloadAd") { view: NativeAdViewContainerWrapper ->
        println("About to reload ad...")

        view.nativeAdViewContainer.reloadAd()
      }
    }
  }
}
