/*
 * Keeps an itinerary for the upcoming list only when it has a next upcoming segment and primary
 * passenger info.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class UpcomingItineraryFilter : LoadItinerariesUseCase.ItineraryFilter {
    override operator fun invoke(itinerary: FullItinerary): Boolean {
        return itinerary.nextUpcomingSegment != null && itinerary.primaryPassengerInfo != null
    }
}
