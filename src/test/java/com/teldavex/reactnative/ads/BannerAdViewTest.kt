/*
 * Drives BannerAdView through its Expo view definition. load creates a wrapper, sets a default ad
 * unit and sizes, applies the test's props (which override those defaults), then awaits
 * loadBanner. The checks read the events the wrapper recorded and the request kept by the banner,
 * which is the wrapper's first child.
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
class BannerAdViewTest {
  private val definition = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
    .create(BannerAdViewModule()).view!!

  private fun load(vararg props: Pair<String, Any>): BannerAdViewWrapper {
    val view = definition.create() as BannerAdViewWrapper
    definition.set(view, "adUnitID", "/6499/banner")
    // mediumRectangle comes first, so the banner resolves to 300x250, the size the first test
    // expects.
    definition.set(view, "validAdSizes", listOf("mediumRectangle", "banner"))
    props.forEach { (name, value) -> definition.set(view, name, value) }
    definition.call("loadBanner", view).await()
    return view
  }

  private fun BannerAdViewWrapper.request() = (bannerAdView.getChildAt(0) as AdManagerAdView).request!!

  @Test
  fun loadsWithTheTargetingInTheRequest() {
    val targeting = mapOf(
      "customTargeting" to mapOf("section" to "sport", "tags" to listOf("a", "b")),
      "categoryExclusions" to listOf("news", 3),
      "keywords" to listOf("football"),
      "contentURL" to "https://example.com/match",
      "publisherProvidedID" to "ppid-1",
      "location" to mapOf("latitude" to 52.5, "longitude" to 13.4)
    )
    val view = load("targeting" to ReadableNativeMap(targeting), "correlator" to "c-1")
    assertEquals(listOf("onSizeChange" to mapOf("width" to 300, "height" to 250), "onAdLoaded" to mapOf()), view.sentEvents)
    with(view.request()) {
      // The correlator lands in custom targeting beside the keys from JS.
      assertEquals(mapOf("section" to listOf("sport"), "tags" to listOf("a", "b"), "correlator" to listOf("c-1")), customTargeting)
      assertEquals(listOf(listOf("news"), setOf("football"), "https://example.com/match", "ppid-1", 52.5, 13.4),
        listOf(categoryExclusions, keywords, contentUrl, publisherProvidedId, location!!.latitude, location!!.longitude))
    }
  }

  @Test
  fun aBlankAdUnitFails() {
    // A blank ad unit sends only the failure, with no size event and no loaded event.
    assertEquals(listOf("onAdFailedToLoad"), load("adUnitID" to "").sentEvents.map { it.first })
  }

  @Test
  fun headerBiddingAddsAmazonAndPrebidKeys() {
    val view = load("a9Enabled" to true, "slotUUID" to "slot-1", "prebidEnabled" to true, "prebidConfigId" to "config-1")
    // The Amazon event comes before the load's events; the Prebid step adds none.
    assertEquals(listOf("onAmazonAdSuccess", "onSizeChange", "onAdLoaded"), view.sentEvents.map { it.first })
    assertEquals(true, view.request().customTargeting.values.flatten().containsAll(listOf("slot-1", "config-1")))

    // An empty slot makes the Amazon bid fail, yet the banner still loads.
    val noSlot = load("a9Enabled" to true, "slotUUID" to "")
    assertEquals(listOf("onAmazonAdFailure", "onSizeChange", "onAdLoaded"), noSlot.sentEvents.map { it.first })
  }
}
