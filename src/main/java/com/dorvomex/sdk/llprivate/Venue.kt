/*
 * Holds one venue's metadata, file set, center point and queue types, plus a reassignable building
 * list; visibleBuildings derives the displayable subset from it.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng

data class Venue(
    val id: String,
    val venueFiles: LLVenueFiles,
    val name: String,
    val airportCode: String,
    val details: String,
    val assetVersion: String,
    val category: String,
    val venueCenter: LatLng,
    val venueRadius: Int = -1,
    val defaultOrdinal: Int = -1,
    val queueTypes: List<QueueType>,
    val enableGrab: Boolean,
    var buildings: List<Building> = listOf(),
    val hasDynamicPOIs: Boolean,
    val hasDynamicSecurityWaitTimePOIs: Boolean
) {

    /**
     * This is recomputed on every call, so it follows any later reassignment of buildings.
     */
    fun visibleBuildings() = buildings.filter { it.shouldDisplay }

}
