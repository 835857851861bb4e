/*
 * Orders itineraries most recent first by comparing their start segments with the segment type's
 * own ordering.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class PastItinerarySorter : LoadItinerariesUseCase.ItinerarySorter {
    /**
     * Sort by start segment descending (most recent)
     */
    override operator fun invoke(itineraries: List<FullItinerary>): List<FullItinerary> {
        // A null start segment compares lowest, so those itineraries end up last; a new list is
        // returned.
        return itineraries.sortedByDescending { it.startSegment }
    }
}
