package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry

/**
 * A data class, so equality and copy cover every field, including the nested files and beacon
 * regions; id is the only nullable field.
 */
data class LLVenueListEntry(
  val airportCode: String,
  val assetVersion: String,
  val beaconRegions: List<LLBeaconRegionEntry>, // e.g.
  // `[{"uuid": "00000000-0000-0000-0000-000000000000"} ... ]`
  val hasDynamicPOIs: Boolean,
  val hasDynamicSecurityWaitTimePOIs: Boolean,
  val id: String?,
  val locale: String,
  val name: String,
  /**
   * Not all HSSs support positioning. This determines which ones do.
   */
  val positioningSupported: List<String>, // e.g. `["iBeacon"]`
  val files: LLVenueFiles
)
