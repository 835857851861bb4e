/*
 * Groups seven string values describing a venue's files, held by LLVenueListEntry.
 */
package com.dorvomex.sdk.llpublic

data class LLVenueFiles(
  val geoJson: String,
  val nav: String,
  val pois: String,
  val spritesheet: String,
  val style: String,
  val theme: String,
  val venueData: String
)
