/*
 * Reads every itinerary with its related data from ItineraryDao on the IO dispatcher. blocking()
 * runs the same query under runBlocking, so it holds the calling thread until the list returns.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GetAllItinerariesUseCase(private val itineraryDao: ItineraryDao) {

    fun blocking() = runBlocking { invoke() }

    suspend operator fun invoke(): List<FullItinerary> = withContext(Dispatchers.IO) {
        debugRoomQuery(debugDesc = javaClass.simpleName)
        itineraryDao.allItineraries()
    }

}
