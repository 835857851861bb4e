/*
 * Accepts every itinerary, so this filter leaves nothing out.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class AllItineraryFilter : LoadItinerariesUseCase.ItineraryFilter {
    override fun invoke(itinerary: FullItinerary): Boolean {
        return true;
    }
}
