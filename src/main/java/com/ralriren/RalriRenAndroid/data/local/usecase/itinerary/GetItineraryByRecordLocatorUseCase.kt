/*
 * Looks up an Itinerary by record locator through ItineraryDao on the IO dispatcher, so callers
 * may suspend from any thread. A null locator returns null without touching the DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryByRecordLocatorUseCase(private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(recordLocator: String?): Itinerary? =
        withContext(Dispatchers.IO) {
            if (recordLocator == null) {
                return@withContext null
            } else {
                return@withContext itineraryDao.itineraryByRecordLocator(recordLocator)
            }
        }
}
