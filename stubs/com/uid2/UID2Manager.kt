// Stand-in for the UID2 SDK (an ad identity service, not served here): it validates the e-mail and
// the client secret and makes the advertising token from the e-mail, without a server.
package com.uid2

import com.uid2.data.IdentityRequest
import java.security.MessageDigest
import java.util.Base64

class InputValidationException(message: String) : Exception(message)

class UID2Manager private constructor() {
  var advertisingToken: String? = null
    private set

  sealed class GenerateIdentityResult {
    object Success : GenerateIdentityResult()
    class Error(val ex: Exception) : GenerateIdentityResult()
  }

  /**
   * The base URL is ignored and no request is sent, unlike the SDK, which generates the identity
   * through its server.
   */
  @Suppress("UNUSED_PARAMETER")
  fun generateIdentity(request: IdentityRequest, clientSecret: String, baseUrl: String, onResult: (GenerateIdentityResult) -> Unit) {
    val email = (request as IdentityRequest.Email).data.trim().lowercase()
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw InputValidationException("Invalid e-mail address")
    if (clientSecret.isBlank()) return onResult(GenerateIdentityResult.Error(IllegalArgumentException("The client secret is blank")))
    advertisingToken = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(email.toByteArray()))
    onResult(GenerateIdentityResult.Success)
  }

  companion object {
    private val instance = UID2Manager()

    fun getInstance() = instance
  }
}
