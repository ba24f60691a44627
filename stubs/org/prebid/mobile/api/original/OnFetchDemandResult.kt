// Stand-in for the Prebid Mobile SDK's demand callback.
package org.prebid.mobile.api.original

import org.prebid.mobile.BidInfo

fun interface OnFetchDemandResult {
  fun onComplete(bidInfo: BidInfo)
}
