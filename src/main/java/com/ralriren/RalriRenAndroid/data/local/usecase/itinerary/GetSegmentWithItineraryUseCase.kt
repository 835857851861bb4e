package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSegmentWithItineraryUseCase(private val itineraryDao: ItineraryDao) {

    /**
     * Select a segment with its parent itinerary and all children
     * @param segmentId the id of the segment to select
     */
    suspend operator fun invoke(segmentId: String): SegmentWithItinerary? {
        // Room queries block the calling thread, so the lookup runs on the IO dispatcher; the
        // result is null when no segment has this id.
        return withContext(Dispatchers.IO) {
            itineraryDao.segmentWithItineraryForId(segmentId)
        }
    }
}
