/*
 * Bundles a leg with its segment and itinerary; buildSegment drops the leg.
 */
package com.ralriren.android.data.dao.model

data class LegWithItinerary(
    val leg: FullLeg,
    val segment: FullSegment,
    val itinerary: FullItinerary
) {

    fun buildSegment(): SegmentWithItinerary {
        return SegmentWithItinerary(
            segment,
            itinerary
        )
    }

}
