// Stand-in for the Expo host's exception type, with which a function rejects its promise.
package expo.modules.kotlin.exception

/**
 * No error code here, unlike Expo's, which carries one.
 */
open class CodedException(message: String?, cause: Throwable?) : Exception(message, cause)
