/*
 * Loads every segment paired with its itinerary, together with all hide entries, on the IO
 * dispatcher. It returns only the pairs whose itinerary is not hidden.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllSegmentsWithItinerariesUseCase(private val itineraryDao: ItineraryDao) {

    suspend operator fun invoke(): List<SegmentWithItinerary> = withContext(Dispatchers.IO) {
        debugRoomQuery(debugDesc = javaClass.simpleName)
        val segmentsWithItineraries = itineraryDao.allSegmentsWithItinerary()
        val hides = itineraryDao.allHides()
        // A segment is dropped when any hide entry shares its itinerary's record locator, so a
        // hide entry for locator X removes every segment of X.
        segmentsWithItineraries.filter { segmentWithItinerary ->
            hides.none { it.recordLocator == segmentWithItinerary.itinerary.recordLocator }
        }
    }

}
