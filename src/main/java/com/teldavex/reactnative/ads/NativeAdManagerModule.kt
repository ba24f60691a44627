/*
 * Keeps a registry, keyed by ad unit ID, of what JS passes to init, which native ad views look up
 * by the same ID. The map lives in the companion object, so every module instance shares it, and
 * calling init with an ID already held replaces its entry.
 */
package com.teldavex.reactnative.ads

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.util.concurrent.ConcurrentHashMap

/** Registers the ad units that NativeAdView's adsManager prop names. */
class NativeAdManagerModule : Module() {
  class AdsManagerProperties(val adUnitID: String, val testDevices: Array<String>)

  companion object {
    private val adsManagers = ConcurrentHashMap<String, AdsManagerProperties>()

    fun getAdsManagerProperties(adUnitID: String): AdsManagerProperties? = adsManagers[adUnitID]
  }

  override fun definition() = ModuleDefinition {
    Name("NativeAdManager")

    AsyncFunction("init") { adUnitID: String, testDevices: Array<String> ->
      adsManagers[adUnitID] = AdsManagerProperties(adUnitID, testDevices)
    }
  }
}
