/*
 * Defines an Expo module that gives JavaScript five async functions under the name held in TAG.
 * getAdTrackingInfo, getId and getStatus pass the React context to getAdvertisingInfo and resolve
 * the promise inside its callback; canAsk and requestPermission resolve fixed values.
 */
package com.teldavex.reactnative.idfamanager

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import org.json.JSONObject

class IdfaManagerModule : Module() {
  /**
   * Used both as the module name and as the tag passed to getAdvertisingInfo.
   */
  private val TAG = "IDFAManager"

  override fun definition() = ModuleDefinition {
    Name(TAG)

    AsyncFunction("getAdTrackingInfo") { promise: Promise ->
      appContext.reactContext?.let { context ->
        getAdvertisingInfo(context, { adInfo ->
          val response = JSONObject().apply {
            put("id", adInfo.id)
            put("latStatus", adInfo.latStatus)
          }
          // Resolves a JSON string rather than an object, so callers must parse it.
          promise.resolve(response.toString())
        }, TAG)
      }
    }

    AsyncFunction("getId") { promise: Promise ->
      appContext.reactContext?.let { context ->
        getAdvertisingInfo(context, { adInfo ->
          promise.resolve(adInfo.id)
        }, TAG)
      }
    }

    AsyncFunction("getStatus") { promise: Promise ->
      appContext.reactContext?.let { context ->
        getAdvertisingInfo(context, { adInfo ->
          promise.resolve(!adInfo.latStatus)
        }, TAG)
      }
    }

    AsyncFunction("canAsk") { promise: Promise ->
      promise.resolve(false)
    }

    AsyncFunction("requestPermission") { promise: Promise ->
      promise.resolve(null)
    }
  }
}
