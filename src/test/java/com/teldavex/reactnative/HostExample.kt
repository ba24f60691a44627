/*
 * Acts as the Expo host under Robolectric. It reads the Android module list from
 * expo-module.config.json in the working directory, builds each class with its no-argument
 * constructor, registers it with an AppContext, and prints its functions plus any view's props,
 * events and functions. Nothing is asserted; the test fails only when the file, a class, a
 * constructor or the cast to Module does.
 */
package com.teldavex.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The start: does the Expo host's part. It reads expo-module.config.json, creates each listed module
 * over the Robolectric application and prints what each one offers to JS.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test
  fun printModules() {
    val host = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
    val modules = JSONObject(File("expo-module.config.json").readText()).getJSONObject("android").getJSONArray("modules")
    for (i in 0 until modules.length()) {
      val module = host.create(Class.forName(modules.getString(i)).getConstructor().newInstance() as Module)
      println("${module.name}: functions ${module.functions.keys}")
      module.view?.let { println("  view ${it.type.simpleName}: props ${it.props.keys}, events ${it.events}, functions ${it.functions.keys}") }
    }
  }
}
