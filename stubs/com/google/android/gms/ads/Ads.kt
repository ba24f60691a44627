// Stand-in for Google Mobile Ads (play-services-ads), an ad service: sizes, listeners, errors, the
// request configuration, and a native ad loader that answers from what it is asked, without a server.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class AdSize(val width: Int, val height: Int) {
  companion object {
    val BANNER = AdSize(320, 50)
    val LARGE_BANNER = AdSize(320, 100)
    val MEDIUM_RECTANGLE = AdSize(300, 250)
    val FULL_BANNER = AdSize(468, 60)
    val LEADERBOARD = AdSize(728, 90)
    val FLUID = AdSize(-3, -4)
  }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
  open fun onAdLoaded() {}
  open fun onAdFailedToLoad(error: LoadAdError) {}
  open fun onAdOpened() {}
  open fun onAdClosed() {}
  open fun onAdClicked() {}
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
  class Builder {
    private var testDeviceIds = listOf<String>()
    fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
    fun build() = RequestConfiguration(testDeviceIds)
  }
}

object MobileAds {
  var requestConfiguration = RequestConfiguration.Builder().build()
    private set

  fun setRequestConfiguration(configuration: RequestConfiguration) {
    requestConfiguration = configuration
  }
}

class AdLoader private constructor(private val builder: Builder) {
  /** Answers a banner when sizes were asked for, else the first custom format; fails for a blank ad unit. */
  fun loadAd(request: AdManagerAdRequest) = with(builder) {
    // Answers at once on the calling thread with no server request; Google's AdLoader fetches from
    // Ad Manager and calls back later.
    when {
      adUnitId.isBlank() -> adListener?.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit ID"))
      bannerSizes.isNotEmpty() -> AdManagerAdView(context).let { view ->
        view.adUnitId = adUnitId
        view.setAdSizes(*bannerSizes)
        view.request = request
        bannerListener?.onAdManagerAdViewLoaded(view)
      }
      // Only the first registered format is answered, with an ad made in the builder rather than
      // one served.
      customFormats.isNotEmpty() -> customFormats.first().let { (ad, listener) -> listener.onCustomFormatAdLoaded(ad) }
      else -> adListener?.onAdFailedToLoad(LoadAdError(3, "No fill"))
    }
  }

  class Builder(val context: Context, val adUnitId: String) {
    internal var adListener: AdListener? = null
    internal var bannerListener: OnAdManagerAdViewLoadedListener? = null
    internal var bannerSizes = arrayOf<AdSize>()
    internal val customFormats = mutableListOf<Pair<NativeCustomFormatAd, NativeCustomFormatAd.OnCustomFormatAdLoadedListener>>()

    fun forAdManagerAdView(listener: OnAdManagerAdViewLoadedListener, vararg sizes: AdSize) = apply {
      bannerListener = listener
      bannerSizes = arrayOf(*sizes)
    }

    fun forCustomFormatAd(
      formatId: String,
      listener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
      clickListener: NativeCustomFormatAd.OnCustomClickListener?
    ) = apply { customFormats += NativeCustomFormatAd(formatId, clickListener) to listener }

    fun withAdListener(listener: AdListener) = apply { adListener = listener }

    fun build() = AdLoader(this)
  }
}
