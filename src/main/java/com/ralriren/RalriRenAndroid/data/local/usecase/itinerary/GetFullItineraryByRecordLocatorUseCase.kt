/*
 * Looks up one full itinerary by record locator on the IO dispatcher. blocking() offers the same
 * lookup under runBlocking for callers that cannot suspend.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GetFullItineraryByRecordLocatorUseCase(val itineraryDao: ItineraryDao) {

    fun blocking(recordLocator: String?) = runBlocking { invoke(recordLocator) }

    suspend operator fun invoke(recordLocator: String?): FullItinerary? = withContext(Dispatchers.IO) {
        debugRoomQuery(debugDesc = javaClass.simpleName)
        // A null record locator returns null without querying the DAO.
        recordLocator?.let {
            itineraryDao.fullItineraryForRecordLocator(it)
        }
    }

}
