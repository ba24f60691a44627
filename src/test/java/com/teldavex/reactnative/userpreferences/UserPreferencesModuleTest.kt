/*
 * Writes one value of each type into the default shared preferences, then builds
 * UserPreferencesModule and reads each value back, and also reads a missing key through each
 * getter.
 */
package com.teldavex.reactnative.userpreferences

import android.preference.PreferenceManager
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPreferencesModuleTest {
  @Suppress("DEPRECATION")
  @Test
  fun readsTheDefaultPreferencesAndDefaultsForMissingKeys() {
    val app = RuntimeEnvironment.getApplication()
    // commit writes synchronously, so the values are stored before the module is created.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
      .putString("name", "Ada").putBoolean("consent", true).putFloat("volume", 0.5f).putInt("launches", 3).commit()
    val module = AppContext(ReactApplicationContext(app)).create(UserPreferencesModule())

    assertEquals("Ada", module.call("getString", "name").await())
    assertEquals(true, module.call("getBoolean", "consent").await())
    assertEquals(0.5f, module.call("getFloat", "volume").await())
    assertEquals(3, module.call("getInteger", "launches").await())
    // A missing key gives null for a string and zero or false for the other types.
    assertEquals(null, module.call("getString", "missing").await())
    assertEquals(false, module.call("getBoolean", "missing").await())
    assertEquals(0f, module.call("getFloat", "missing").await())
    assertEquals(0, module.call("getInteger", "missing").await())
  }
}
