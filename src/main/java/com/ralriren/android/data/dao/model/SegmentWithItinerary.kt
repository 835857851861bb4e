/*
 * Pairs a full segment with a full itinerary as plain data.
 */
package com.ralriren.android.data.dao.model

data class SegmentWithItinerary(
    val segment: FullSegment,
    val itinerary: FullItinerary
)
