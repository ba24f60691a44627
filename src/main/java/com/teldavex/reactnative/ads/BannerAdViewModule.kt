/*
 * Defines the Expo native view "BannerAdView", in which every prop, event and function acts on the
 * bannerAdView held inside a BannerAdViewWrapper. Most props pass their JS value straight to one
 * property or setter on that inner view. The targeting prop instead walks a map key by key and
 * calls the matching setter. No prop setter starts a load; JS must call loadBanner, which runs
 * against whatever values the props have set by then.
 */
package com.teldavex.reactnative.ads

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.facebook.react.bridge.ReadableNativeArray
import com.teldavex.reactnative.ads.enums.TargetingEnums
import com.teldavex.reactnative.ads.utils.Targeting
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps

class BannerAdViewModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("BannerAdView")

    View(BannerAdViewWrapper::class) {
      UseCSSProps()

      // Props
      Prop("adUnitID") {
        view: BannerAdViewWrapper, adUnitId: String ->
        view.bannerAdView.adUnitID = adUnitId
      }
      Prop("adSize") {
        view: BannerAdViewWrapper, adSize: String ->
        view.bannerAdView.adSize = adSize
      }
      Prop("validAdSizes") {
        view: BannerAdViewWrapper, validAdSizes: List<String> ->
        view.bannerAdView.validAdSizes = validAdSizes
      }
      Prop("testDevices") {
        view: BannerAdViewWrapper, testDevices: Array<String> ->
        view.bannerAdView.testDevices = testDevices
      }
      Prop("targeting") {
        view: BannerAdViewWrapper, targetingObjects: ReadableMap ->
          if (targetingObjects.keySetIterator().hasNextKey()) {
            // A fresh iterator is taken because the one used for the emptiness check is thrown
            // away, and this one starts again from the first key.
            val keySetIterator: ReadableMapKeySetIterator = targetingObjects.keySetIterator()
            while (keySetIterator.hasNextKey()) {
              val key = keySetIterator.nextKey()
              // Each key is tested against every targeting type, and unknown keys match nothing
              // and are ignored. A map holding only unrecognised keys therefore never sets
              // hasTargeting to true.
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CUSTOMTARGETING)) {
                view.bannerAdView.setHasTargeting(true)
                view.bannerAdView.setCustomTargeting(Targeting.getCustomTargeting(targetingObjects.getMap(key)))
              }
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CATEGORYEXCLUSIONS)) {
                view.bannerAdView.setHasTargeting(true)
                // Elements that are not strings are dropped, so an array like ["news", 3, "sport"]
                // becomes ["news", "sport"].
                view.bannerAdView.setCategoryExclusions((targetingObjects.getArray(key) as ReadableNativeArray).toArrayList().filterIsInstance<String>().toTypedArray())
              }
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.KEYWORDS)) {
                view.bannerAdView.setHasTargeting(true)
                // Keywords go through the same filtering as category exclusions, keeping only
                // string elements in their original order.
                view.bannerAdView.setKeywords((targetingObjects.getArray(key) as ReadableNativeArray).toArrayList().filterIsInstance<String>().toTypedArray())
              }
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.CONTENTURL)) {
                view.bannerAdView.setHasTargeting(true)
                view.bannerAdView.setContentURL(targetingObjects.getString(key))
              }
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.PUBLISHERPROVIDEDID)) {
                view.bannerAdView.setHasTargeting(true)
                view.bannerAdView.setPublisherProvidedID(targetingObjects.getString(key))
              }
              if (key == TargetingEnums.getEnumString(TargetingEnums.TargetingTypes.LOCATION)) {
                view.bannerAdView.setHasTargeting(true)
                // The nested map is turned into a location value by Targeting.getLocation before
                // it reaches the view.
                view.bannerAdView.setLocation(Targeting.getLocation(targetingObjects.getMap(key)))
              }
            }
          }
      }
      Prop("slotUUID") {
        view: BannerAdViewWrapper, slotUUID: String ->
        view.bannerAdView.slotUUID = slotUUID
      }
      Prop("a9Enabled") {
        view: BannerAdViewWrapper, a9Enabled: Boolean ->
        view.bannerAdView.setA9Enabled(a9Enabled)
      }
      Prop("prebidEnabled") {
        view: BannerAdViewWrapper, prebidEnabled: Boolean ->
        view.bannerAdView.setPrebidEnabled(prebidEnabled)
      }
      Prop("prebidConfigId") {
        view: BannerAdViewWrapper, prebidConfigId: String ->
        view.bannerAdView.setPrebidConfigId(prebidConfigId)
      }
      Prop("correlator") {
        view: BannerAdViewWrapper, correlator: String ->
        view.bannerAdView.setCorrelator(correlator)
      }

      // Events
      Events("onSizeChange", "onAdLoaded", "onAdFailedToLoad", "onAdOpened", "onAdClosed", "onAppEvent", "onAmazonAdSuccess", "onAmazonAdFailure")

      // Functions
      AsyncFunction("loadBanner") { view: BannerAdViewWrapper ->
        view.bannerAdView.loadBanner()
      }
    }
  }
}
