/*
 * Reads the advertising ID and the limit-ad-tracking flag on a new thread, since the Play services
 * call blocks. The callback runs on that thread, and after an exception it is never called.
 */
package com.teldavex.reactnative.idfamanager

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread

class AdInfo(val id: String?, val latStatus: Boolean)

/** Asks Play services for the ID info off the main thread; a failure is logged under the tag. */
fun getAdvertisingInfo(context: Context, callback: (AdInfo) -> Unit, tag: String) {
  thread {
    try {
      val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
      callback(AdInfo(info.id, info.isLimitAdTrackingEnabled))
    } catch (e: Exception) {
      Log.e(tag, "Could not get the advertising ID info", e)
    }
  }
}
