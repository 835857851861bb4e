/*
 * Reads one itinerary segment by its string id on the IO dispatcher, so callers can await it from
 * any coroutine.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItinerarySegmentUseCase(
    private val itineraryDao: ItineraryDao
) {
    /**
     * A null id is forwarded unchanged, and the nullable result covers no matching segment.
     */
    suspend operator fun invoke(id: String?): ItinerarySegment? = withContext(Dispatchers.IO) {
        itineraryDao.segmentForId(id)
    }
}
