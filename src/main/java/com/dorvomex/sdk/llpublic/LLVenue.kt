/*
 * Public wrapper over an internal Venue that only this module can construct; each property reads
 * the wrapped venue on every access, and buildings are converted anew each time.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.Venue
import com.dorvomex.sdk.llprivate.buildingsToLLBuildings
import com.dorvomex.sdk.llprivate.mapboxLatLngToLLatLng

class LLVenue internal constructor(val venue: Venue) {
    override fun toString(): String = id

    val id get() = venue.id

    val name get() = venue.name

    val category get() = venue.category

    val details get() = venue.details

    val assetVersion get() = venue.assetVersion

    val buildings get() = buildingsToLLBuildings(venue.buildings)

    /**
     * The non-null assertion throws if the conversion returns null.
     */
    val venueCenter get() = mapboxLatLngToLLatLng(venue.venueCenter)!!

    val venueFiles get() = venue.venueFiles

    val hasDynamicPOIs get() = venue.hasDynamicPOIs
}
