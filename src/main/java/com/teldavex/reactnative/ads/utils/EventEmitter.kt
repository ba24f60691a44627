/*
 * Lets ad views raise Expo view events by name; a payload that is left out is sent as an empty
 * map.
 */
package com.teldavex.reactnative.ads.utils

import expo.modules.kotlin.viewevent.ViewEventCallback

/** Sends a view's events by name through the wrapper's dispatchers; a name it has none for is dropped. */
class EventEmitter(private val dispatchers: Map<String, ViewEventCallback<Map<String, Any>>>) {
  fun sendEvent(name: String, payload: Map<String, Any> = emptyMap()) {
    dispatchers[name]?.invoke(payload)
  }
}
