// Stand-in for the Prebid Mobile SDK (an ad service, not served here): an ad unit's demand answers
// targeting keywords made from its config id and size, and none for a blank config id.
package org.prebid.mobile

import org.prebid.mobile.api.original.OnFetchDemandResult

class BidInfo(val targetingKeywords: Map<String, String>?)

open class AdUnit(private val configId: String, private val width: Int, private val height: Int) {
  /**
   * Calls the listener at once on the calling thread with no network request; Prebid asks its
   * server and answers later.
   */
  fun fetchDemand(listener: OnFetchDemandResult) {
    listener.onComplete(BidInfo(if (configId.isBlank()) null else mapOf("hb_config_id" to configId, "hb_size" to "${width}x$height")))
  }
}

class BannerAdUnit(configId: String, width: Int, height: Int) : AdUnit(configId, width, height)

class InStreamVideoAdUnit(configId: String, width: Int, height: Int) : AdUnit(configId, width, height) {
  var videoParameters: VideoParameters? = null
    private set

  fun setVideoParameters(parameters: VideoParameters) {
    videoParameters = parameters
  }
}

class VideoParameters(val mimes: List<String>) {
  var placement: Signals.Placement? = null
  var plcmt: Signals.Plcmt? = null
  var api: List<Signals.Api>? = null
  var minDuration: Int? = null
  var maxDuration: Int? = null
  var minBitrate: Int? = null
  var maxBitrate: Int? = null
  var playbackMethod: List<Signals.PlaybackMethod>? = null
  var protocols: List<Signals.Protocols>? = null
}

class Signals {
  enum class Placement { InArticle }
  enum class Plcmt { AccompanyingContent }
  enum class Api
  enum class PlaybackMethod { AutoPlaySoundOff }
  enum class Protocols { VAST_1_0, VAST_2_0, VAST_3_0, VAST_1_0_Wrapper, VAST_2_0_Wrapper, VAST_3_0_Wrapper, VAST_4_0 }
}
