/*
 * Orders itineraries soonest first by their next upcoming segment, using that segment's own
 * ordering.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class UpcomingItinerarySorter : LoadItinerariesUseCase.ItinerarySorter {

    /**
     * Sort by next upcoming segment ascending (soonest first)
     */
    override operator fun invoke(itineraries: List<FullItinerary>): List<FullItinerary> {
        // A null next segment compares lowest, so those itineraries come first; the input list is
        // left unchanged.
        return itineraries.sortedBy { it.nextUpcomingSegment }
    }
}
