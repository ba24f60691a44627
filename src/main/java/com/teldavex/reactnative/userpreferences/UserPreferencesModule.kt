/*
 * Reads the app's private SharedPreferences file, named from the package name, through async
 * JavaScript getters; the context and name are captured when the definition is built.
 */
package com.teldavex.reactnative.userpreferences

import android.content.Context
import android.content.SharedPreferences
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class UserPreferencesModule : Module() {
  private var context: Context? = null
  private var preferencesName: String? = null

  /**
   * Looked up again on each access; null without a React context, so every getter then resolves
   * null.
   */
  private val preferences: SharedPreferences?
    get() = context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

  override fun definition() = ModuleDefinition {
    context = appContext.reactContext
    preferencesName = context?.packageName + "_preferences"

    Name("UserPreferences")

    AsyncFunction("getString") { key: String, promise: Promise ->
      promise.resolve(preferences?.getString(key, null))
    }

    // A missing key resolves the default false, like 0.0 and 0 below, so it cannot be told apart
    // from a stored value.
    AsyncFunction("getBoolean") { key: String, promise: Promise ->
      promise.resolve(preferences?.getBoolean(key, false))
    }

    AsyncFunction("getFloat") { key: String, promise: Promise ->
        promise.resolve(preferences?.getFloat(key, 0.0f))
    }

    AsyncFunction("getInteger") { key: String, promise: Promise ->
      promise.resolve(preferences?.getInt(key, 0))
    }
  }
}
