/*
 * Deletes the passengers of an itinerary, looked up by its record locator, on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteItineraryPassengersUseCase (private val itineraryDao: ItineraryDao) {

    suspend operator fun invoke(itinerary: Itinerary?): Unit = withContext(Dispatchers.IO) {
        // A null itinerary sends a null locator straight to the DAO call.
        itineraryDao.deletePassengersForItinerary(itinerary?.recordLocator)
    }
}
