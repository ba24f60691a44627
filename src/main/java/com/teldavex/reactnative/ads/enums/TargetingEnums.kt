/*
 * Maps each targeting type to the key JS passes it under; getEnumString returns that key, so
 * CONTENTURL gives "contentURL".
 */
package com.teldavex.reactnative.ads.enums

object TargetingEnums {
  enum class TargetingTypes(val key: String) {
    CUSTOMTARGETING("customTargeting"),
    CATEGORYEXCLUSIONS("categoryExclusions"),
    KEYWORDS("keywords"),
    CONTENTURL("contentURL"),
    PUBLISHERPROVIDEDID("publisherProvidedID"),
    LOCATION("location")
  }

  /** The JS key of a targeting type. */
  fun getEnumString(type: TargetingTypes) = type.key
}
