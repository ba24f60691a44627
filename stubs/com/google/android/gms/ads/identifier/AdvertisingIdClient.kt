// Stand-in for the device's Play services advertising-ID client (play-services-ads-identifier): an
// ID made once for the app, and limit ad tracking off unless a test sets it.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.os.Looper
import java.util.UUID

object AdvertisingIdClient {
  /**
   * Random per process, unlike the device-wide ID Play services returns.
   */
  private val id = UUID.randomUUID().toString()
  var limitAdTracking = false

  fun getAdvertisingIdInfo(context: Context): Info {
    check(Looper.myLooper() != Looper.getMainLooper()) { "Calling this from your main thread can lead to deadlock" }
    return Info(id, limitAdTracking)
  }

  class Info(val id: String, val isLimitAdTrackingEnabled: Boolean)
}
