// Stand-in for Amazon's APS SDK (an ad service, not served here): a bid request for a slot answers
// a bid whose keys it makes from the slot and size, or a failure for a blank slot.
package com.amazon.device.ads

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String)

class AdError(val message: String)

class DTBAdResponse(val defaultDisplayAdsRequestCustomParams: Map<String, List<String>>)

interface DTBAdCallback {
  fun onSuccess(response: DTBAdResponse)
  fun onFailure(error: AdError)
}

class DTBAdRequest {
  private var sizes = listOf<DTBAdSize>()

  fun setSizes(vararg sizes: DTBAdSize) {
    this.sizes = sizes.toList()
  }

  /**
   * Answers at once on the calling thread; the real APS SDK calls back later, after a network bid.
   */
  fun loadAd(callback: DTBAdCallback) {
    val size = sizes.firstOrNull { it.slotUUID.isNotBlank() }
      ?: return callback.onFailure(AdError("No slot UUID to bid for"))
    callback.onSuccess(DTBAdResponse(mapOf("amzn_slot" to listOf(size.slotUUID), "amzn_size" to listOf("${size.width}x${size.height}"))))
  }
}
