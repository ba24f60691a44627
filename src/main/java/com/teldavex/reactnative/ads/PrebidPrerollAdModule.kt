/*
 * Gives JavaScript one asynchronous function that asks Prebid for a preroll video bid and resolves
 * with its targeting keywords. Each call builds a new in-stream video ad unit for the given config
 * id and applies the fixed video parameters below. It then starts the demand fetch, and the
 * promise is settled only from the fetch's completion callback.
 */
package com.teldavex.reactnative.ads

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.prebid.mobile.BidInfo
import org.prebid.mobile.InStreamVideoAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.VideoParameters
import org.prebid.mobile.api.original.OnFetchDemandResult

class PrebidPrerollAdModule : Module() {
  override fun definition() = ModuleDefinition {

    Name("PrebidPrerollAdModule")

    AsyncFunction("getPrebidAdTagCustomParams") { prerollConfigId: String, promise: Promise ->
      // Fetch Prebid custom params for a preroll ad
      InStreamVideoAdUnit(prerollConfigId, 1, 1).run {
        setVideoParameters(configureVideoParameters())
        fetchDemand(object : OnFetchDemandResult {
          override fun onComplete(bidInfo: BidInfo) {
            promise.resolve(bidInfo.targetingKeywords)
          }
        })
      }
    }
  }

  /**
   * Requests MP4 only, muted autoplay, 5 to 60 second durations, and VAST 1.0 to 4.0 including
   * wrappers.
   */
  private fun configureVideoParameters() = VideoParameters(listOf("video/mp4")).apply {
    placement = Signals.Placement.InArticle
    plcmt = Signals.Plcmt.AccompanyingContent
    api = listOf()
    minDuration = 5
    maxDuration = 60
    minBitrate = 5
    maxBitrate = 10000
    playbackMethod = listOf(Signals.PlaybackMethod.AutoPlaySoundOff)
    protocols = listOf(
      Signals.Protocols.VAST_1_0,
      Signals.Protocols.VAST_2_0,
      Signals.Protocols.VAST_3_0,
      Signals.Protocols.VAST_1_0_Wrapper,
      Signals.Protocols.VAST_2_0_Wrapper,
      Signals.Protocols.VAST_3_0_Wrapper,
      Signals.Protocols.VAST_4_0
    )
  }
}
