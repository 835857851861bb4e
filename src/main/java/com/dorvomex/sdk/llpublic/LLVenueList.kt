/*
 * A string-keyed map of venue entries whose overrides only delegate to HashMap.
 */
package com.dorvomex.sdk.llpublic

class LLVenueList: HashMap<String, LLVenueListEntry>() {
  override val size: Int
    get() = super.size

  /**
   * Matches the exact key string only, via HashMap.
   */
  override fun containsKey(venueIdOrName: String): Boolean {
    return super.containsKey(venueIdOrName)
  }

  override fun get(venueIdOrName: String): LLVenueListEntry? {
    return super.get(venueIdOrName)
  }
}
