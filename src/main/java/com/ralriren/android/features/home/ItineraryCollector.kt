/*
 * Collects nullable itineraries for HomeViewModel and starts a travel card fetch when the
 * itinerary contains the configured segment.
 */
package com.ralriren.android.features.home

import com.ralriren.android.data.dao.model.FullItinerary

import kotlinx.coroutines.flow.FlowCollector

class ItineraryCollector(private val model: HomeViewModel) : FlowCollector<FullItinerary?> {

    suspend fun collectItinerary(itinerary: FullItinerary?) {
        // A null itinerary, or one with no segment for iflySegmentId, skips the fetch. A null id
        // is looked up as an empty string.
        if (itinerary == null || itinerary.segmentForId(model.ralriRenConfig.iflySegmentId.orEmpty()) == null) return
        model.fetchTravelCardsSuspend()
    }

    override suspend fun emit(value: FullItinerary?) {
        collectItinerary(value)
    }
}
