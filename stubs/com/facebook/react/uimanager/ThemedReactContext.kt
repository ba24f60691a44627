// Stand-in for React Native's context of a view.
package com.facebook.react.uimanager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

/**
 * Takes only the app context; React Native's also takes a base Context.
 */
class ThemedReactContext(reactApplicationContext: ReactApplicationContext) : ReactContext(reactApplicationContext)
