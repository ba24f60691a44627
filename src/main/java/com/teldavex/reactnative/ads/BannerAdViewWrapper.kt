/*
 * Hosts a BannerAdView inside an Expo view and hands it a route for sending events to JavaScript.
 * The eight event dispatchers are keyed by name in a map, which is wrapped in an EventEmitter and
 * passed to the BannerAdView.
 */
package com.teldavex.reactnative.ads

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.teldavex.reactnative.ads.utils.EventEmitter
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.MapEventDispatcher
import expo.modules.kotlin.viewevent.ViewEventCallback
import expo.modules.kotlin.views.ExpoView

class BannerAdViewWrapper(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  private val onSizeChange by MapEventDispatcher(this)
  private val onAdLoaded by MapEventDispatcher(this)
  private val onAdFailedToLoad by MapEventDispatcher(this)
  private val onAdOpened by MapEventDispatcher(this)
  private val onAdClosed by MapEventDispatcher(this)
  private val onAppEvent by MapEventDispatcher(this)
  private val onAmazonAdSuccess by MapEventDispatcher(this)
  private val onAmazonAdFailure by MapEventDispatcher(this)

  /**
   * Kotlin runs property initializers top to bottom, so this map must stay below the delegates it
   * reads.
   */
  private val dispatchers: Map<String, ViewEventCallback<Map<String, Any>>> = mapOf(
      "onSizeChange" to onSizeChange,
      "onAdLoaded" to onAdLoaded,
      "onAdFailedToLoad" to onAdFailedToLoad,
      "onAdOpened" to onAdOpened,
      "onAdClosed" to onAdClosed,
      "onAppEvent" to onAppEvent,
      "onAmazonAdSuccess" to onAmazonAdSuccess,
      "onAmazonAdFailure" to onAmazonAdFailure,
  )

  private val eventEmitter: EventEmitter = EventEmitter(dispatchers)

  /**
   * The cast throws if reactContext is null or not a ReactApplicationContext. This property must
   * also stay below eventEmitter.
   */
  val bannerAdView: BannerAdView =
      BannerAdView(context, appContext.reactContext as ReactApplicationContext, eventEmitter)

  init {
    // Attaches the ad view as a child so it is laid out within this wrapper.
    addView(bannerAdView)
  }
}
