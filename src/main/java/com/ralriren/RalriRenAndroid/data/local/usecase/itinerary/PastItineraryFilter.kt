/*
 * Treats an itinerary as past only when it has segments and its start segment has past legs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class PastItineraryFilter : LoadItinerariesUseCase.ItineraryFilter {
    override operator fun invoke(itinerary: FullItinerary): Boolean {
        // A null start segment counts as having no past legs, so the itinerary is dropped.
        return !itinerary.segments.isEmpty() && !itinerary.startSegment?.getPastLegs().isNullOrEmpty()
    }
}
