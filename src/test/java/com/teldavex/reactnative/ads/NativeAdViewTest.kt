/*
 * Drives NativeAdViewContainer through its Expo view definition after registering the ad unit with
 * init on NativeAdManagerModule. No load call follows in load, and the events are checked straight
 * after, so setting adsManager is what starts the load. It is set last so that the other props are
 * already in place.
 */
package com.teldavex.reactnative.ads

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableNativeMap
import com.google.android.gms.ads.admanager.AdManagerAdView
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdViewTest {
  private val host = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
  private val definition = host.create(NativeAdViewContainerModule()).view!!

  private fun load(adUnitID: String, vararg props: Pair<String, Any>): NativeAdViewContainerWrapper {
    host.create(NativeAdManagerModule()).call("init", adUnitID, arrayOf("test-device")).await()
    val view = definition.create() as NativeAdViewContainerWrapper
    props.forEach { (name, value) -> definition.set(view, name, value) }
    definition.set(view, "adsManager", adUnitID)
    return view
  }

  @Test
  fun loadsABannerWithTargetingAndReloads() {
    val targeting = ReadableNativeMap(mapOf("keywords" to listOf("football")))
    val view = load("/6499/native", "validAdTypes" to arrayOf("banner"), "adSize" to "banner", "targeting" to targeting, "correlator" to "c-1")
    // With no validAdSizes, the banner takes adSize, so it is 320x50.
    assertEquals(listOf("onSizeChange" to mapOf("width" to 320, "height" to 50), "onAdLoaded" to mapOf("type" to "banner")), view.sentEvents)
    val request = (view.nativeAdViewContainer.getChildAt(0) as AdManagerAdView).request!!
    assertEquals(setOf("football") to listOf("c-1"), request.keywords to request.customTargeting["correlator"])

    definition.call("reloadAd", view).await()
    // The reload adds a second size event and a second loaded event, making four.
    assertEquals(4, view.sentEvents.size)
  }

  @Test
  fun loadsATemplateAndSendsCustomClicks() {
    val view = load("/6499/template", "validAdTypes" to arrayOf("template"), "customTemplateIds" to arrayOf("111", "222"), "customClickTemplateIds" to arrayOf("111"))
    // Only one ad is answered although two template IDs were given: the first, 111.
    assertEquals(listOf("onAdLoaded" to mapOf("type" to "template", "templateID" to "111")), view.sentEvents)
    // 111 is among the click IDs, so its click reaches JS as onAdCustomClick.
    view.nativeAdViewContainer.customTemplateAd!!.performClick("headline")
    assertEquals("onAdCustomClick" to mapOf("assetName" to "headline"), view.sentEvents.last())
  }

  @Test
  fun aBlankAdUnitFailsAndAnUnregisteredOneLoadsNothing() {
    val view = load(" ", "validAdTypes" to arrayOf("banner"), "adSize" to "banner")
    assertEquals(listOf("onAdFailedToLoad"), view.sentEvents.map { it.first })
    // An ID never passed to init starts no load, so the event count stays at one.
    definition.set(view, "adsManager", "/6499/unregistered")
    assertEquals(1, view.sentEvents.size)
  }
}
