/*
 * Finds the segments that the DAO reports as orphaned for an itinerary's record locator and the
 * given segment ids, then deletes them, all on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteOrphanedSegmentsUseCase(private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(itinerary: Itinerary, segmentIds: List<String>): Unit =
        withContext(Dispatchers.IO) {
        val segments = itineraryDao.orphanedSegments(itinerary.recordLocator, segmentIds)
        itineraryDao.deleteSegments(segments)
    }
}
