package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkItineraryForDeletionUseCase(private val itineraryDao: ItineraryDao) {

    /**
     * Marks an itinerary as a candidate for deletion in Room
     * @param itinerary The itinerary to delete from the Room database
     */
    suspend operator fun invoke(itinerary: Itinerary) {
        // The hide record is written on the IO dispatcher; no itinerary row is deleted here, it is
        // only flagged by its record locator.
        withContext(Dispatchers.IO) {
            writeThreadLog("Room write", "itinerary: ${itinerary.recordLocator}")
            val hide = ItineraryHide(itinerary.recordLocator, true)
            // Any failure from this insert is not caught and reaches the caller.
            itineraryDao.insert(hide)
        }

    }
}
