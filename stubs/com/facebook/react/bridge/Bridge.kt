// Stand-in for React Native's bridge (react-android, JNI-backed): JS objects and arrays as props
// get them, and the React contexts.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface ReadableMapKeySetIterator {
  fun hasNextKey(): Boolean
  fun nextKey(): String
}

interface ReadableArray

interface ReadableMap {
  fun keySetIterator(): ReadableMapKeySetIterator
  fun getMap(name: String): ReadableMap?
  fun getArray(name: String): ReadableArray?
  fun getString(name: String): String?
  fun toHashMap(): HashMap<String, Any?>
}

/**
 * Built here from a plain Kotlin map; React Native's ReadableNativeMap has no such public
 * constructor and is filled from native code.
 */
class ReadableNativeMap(private val values: Map<String, Any?>) : ReadableMap {
  override fun keySetIterator() = object : ReadableMapKeySetIterator {
    val keys = values.keys.iterator()
    override fun hasNextKey() = keys.hasNext()
    override fun nextKey() = keys.next()
  }

  @Suppress("UNCHECKED_CAST")
  override fun getMap(name: String) = (values[name] as Map<String, Any?>?)?.let(::ReadableNativeMap)
  override fun getArray(name: String) = (values[name] as List<Any?>?)?.let(::ReadableNativeArray)
  override fun getString(name: String) = values[name] as String?
  override fun toHashMap() = HashMap(values)
}

class ReadableNativeArray(private val values: List<Any?>) : ReadableArray {
  fun toArrayList() = ArrayList(values)
}

open class ReactContext(base: Context) : ContextWrapper(base)

class ReactApplicationContext(context: Context) : ReactContext(context)
