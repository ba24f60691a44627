/*
 * Hosts a native ad container inside an Expo view and passes its events on to JavaScript. Eight
 * event dispatchers that carry map payloads are collected into a map keyed by name, which an
 * EventEmitter wraps. The container gets that emitter when it is built and is then added as a
 * child of this view.
 */
package com.teldavex.reactnative.ads

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.teldavex.reactnative.ads.utils.EventEmitter
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.MapEventDispatcher
import expo.modules.kotlin.viewevent.ViewEventCallback
import expo.modules.kotlin.views.ExpoView

class NativeAdViewContainerWrapper(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  // Define the event dispatchers
  private val onSizeChange by MapEventDispatcher()
  private val onAdLoaded by MapEventDispatcher()
  private val onAdFailedToLoad by MapEventDispatcher()
  private val onAdOpened by MapEventDispatcher()
  private val onAdClosed by MapEventDispatcher()
  private val onAppEvent by MapEventDispatcher()
  private val onAdClicked by MapEventDispatcher()
  private val onAdCustomClick by MapEventDispatcher()

  /**
   * Declared after the delegates because Kotlin runs property initializers in order, and
   * eventEmitter below depends on this map in turn.
   */
  private val dispatchers: Map<String, ViewEventCallback<Map<String, Any>>> = mapOf(
    "onSizeChange" to onSizeChange,
    "onAdLoaded" to onAdLoaded,
    "onAdFailedToLoad" to onAdFailedToLoad,
    "onAdOpened" to onAdOpened,
    "onAdClosed" to onAdClosed,
    "onAppEvent" to onAppEvent,
    "onAdClicked" to onAdClicked,
    "onAdCustomClick" to onAdCustomClick
  )

  private val eventEmitter: EventEmitter = EventEmitter(dispatchers)
  /**
   * Both casts throw unless the view is created with a ThemedReactContext and the app context
   * holds a ReactApplicationContext.
   */
  val nativeAdViewContainer: NativeAdViewContainer =
    NativeAdViewContainer(context as ThemedReactContext, appContext.reactContext as ReactApplicationContext, eventEmitter)

  init {
    // Add the container view to the layout
    addView(nativeAdViewContainer)
  }
}
