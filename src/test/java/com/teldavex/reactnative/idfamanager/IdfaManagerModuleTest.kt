/*
 * Checks IdfaManagerModule's calls against the advertising ID client under Robolectric. It covers
 * the ID and tracking flag in the JSON info, the status derived from that flag, and that Android
 * cannot ask for tracking permission.
 */
package com.teldavex.reactnative.idfamanager

import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import expo.modules.kotlin.AppContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdfaManagerModuleTest {
  private val module = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication())).create(IdfaManagerModule())

  @After
  fun resetTracking() {
    // The flag is static and outlives a test, so it is reset to keep the tests independent of
    // their order.
    AdvertisingIdClient.limitAdTracking = false
  }

  @Test
  fun givesTheAdvertisingIdAndTrackingState() {
    val info = JSONObject(module.call("getAdTrackingInfo").await() as String)
    assertEquals(module.call("getId").await(), info.getString("id"))
    assertEquals(false, info.getBoolean("latStatus"))
    // getStatus is the opposite of latStatus: true while tracking is not limited, false once it
    // is.
    assertEquals(true, module.call("getStatus").await())

    AdvertisingIdClient.limitAdTracking = true
    assertEquals(true, JSONObject(module.call("getAdTrackingInfo").await() as String).getBoolean("latStatus"))
    assertEquals(false, module.call("getStatus").await())
  }

  @Test
  fun cannotAskOnAndroid() {
    assertEquals(false, module.call("canAsk").await())
    assertNull(module.call("requestPermission").await())
  }
}
