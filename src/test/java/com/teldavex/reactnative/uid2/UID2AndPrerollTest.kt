/*
 * Checks UID2ManagerModule's identity calls and the Prebid preroll module's custom params, each
 * through an Expo AppContext under Robolectric.
 */
package com.teldavex.reactnative.uid2

import com.facebook.react.bridge.ReactApplicationContext
import com.teldavex.reactnative.ads.PrebidPrerollAdModule
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Server URL passed to every generateIdentity call.
 */
private const val URL = "https://uid2.example"

@RunWith(RobolectricTestRunner::class)
class UID2AndPrerollTest {
  private val host = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
  private val module = host.create(UID2ManagerModule())

  @Test
  fun givesTheTokenOfTheIdentityGenerated() {
    module.call("generateIdentity", "ada@example.com", "secret", URL).await()
    val token = module.call("getAdvertisingToken").await()
    module.call("generateIdentity", "bob@example.com", "secret", URL).await()
    // A second identity for another email must replace the stored token.
    assertNotEquals(token, module.call("getAdvertisingToken").await())
  }

  @Test
  fun rejectsAnInvalidEmailAndARefusal() {
    val invalid = module.call("generateIdentity", "not an e-mail", "secret", URL)
    // A malformed email and a blank secret fail with different messages; only the blank secret is
    // checked for a cause.
    assertEquals("Failure Generating", invalid.error?.message)

    val refused = module.call("generateIdentity", "ada@example.com", " ", URL)
    assertEquals("Failure generating identity", refused.error?.message)
    assertEquals("The client secret is blank", refused.error?.cause?.message)
  }

  @Test
  fun prerollCustomParamsCarryTheConfigId() {
    val keywords = host.create(PrebidPrerollAdModule()).call("getPrebidAdTagCustomParams", "preroll-config").await()
    // The params map must hold the config ID among its values; its key is not checked.
    assertTrue((keywords as Map<*, *>).containsValue("preroll-config"))
  }
}
