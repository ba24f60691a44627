// Stand-in for the UID2 SDK's identity request.
package com.uid2.data

/**
 * Only Email here; the SDK also offers phone and hashed requests.
 */
sealed class IdentityRequest {
  class Email(val data: String) : IdentityRequest()
}
