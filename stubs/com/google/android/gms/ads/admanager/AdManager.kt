// Stand-in for Google Mobile Ads' Ad Manager classes (an ad service): the request holds what it is
// built with, and the ad view answers from it without a server.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.location.Location
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdRequest private constructor() {
  val customTargeting = linkedMapOf<String, List<String>>()
  val categoryExclusions = mutableListOf<String>()
  val keywords = mutableSetOf<String>()
  var contentUrl: String? = null
    private set
  var publisherProvidedId: String? = null
    private set
  var location: Location? = null
    private set

  class Builder {
    private val request = AdManagerAdRequest()
    fun addCustomTargeting(key: String, values: List<String>) = apply { request.customTargeting[key] = values }
    fun addCategoryExclusion(category: String) = apply { request.categoryExclusions += category }
    fun addKeyword(keyword: String) = apply { request.keywords += keyword }
    fun setContentUrl(url: String) = apply { request.contentUrl = url }
    fun setPublisherProvidedId(id: String) = apply { request.publisherProvidedId = id }
    fun setLocation(location: Location) = apply { request.location = location }
    fun build() = request
  }
}

fun interface AppEventListener {
  fun onAppEvent(name: String, info: String)
}

class AdManagerAdView(context: Context) : FrameLayout(context) {
  var adUnitId = ""
  var adListener: AdListener? = null
  var appEventListener: AppEventListener? = null
  var adSize: AdSize? = null
    private set
  /** The request this view loaded last. */
  var request: AdManagerAdRequest? = null
    internal set

  fun setAdSizes(vararg sizes: AdSize) {
    adSize = sizes.firstOrNull()
  }

  /** Answers onAdLoaded at the first size, or onAdFailedToLoad for a blank ad unit or no size. */
  fun loadAd(request: AdManagerAdRequest) {
    // Keeps the request so tests can read it; Google's AdManagerAdView exposes no such property.
    this.request = request
    if (adUnitId.isBlank() || adSize == null) {
      adListener?.onAdFailedToLoad(LoadAdError(1, "The ad unit ID and ad size must be set"))
    } else {
      // Success comes at once, with no server; Google's view loads asynchronously and can fail for
      // no fill.
      adListener?.onAdLoaded()
    }
  }
}
