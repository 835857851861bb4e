/*
 * Loads a leg together with its related itinerary data. It offers a suspending call that switches
 * to the IO dispatcher and a blocking wrapper for callers outside coroutines.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.LegWithItinerary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GetLegWithItineraryUseCase(
    private val itineraryDao: ItineraryDao
) {
    suspend operator fun invoke(legId: Int?): LegWithItinerary? = withContext(Dispatchers.IO) {
        itineraryDao.legWithItinerary(legId)
    }

    /**
     * This wraps the suspending call in runBlocking, so the calling thread stays blocked until the
     * IO read returns.
     */
    fun blocking(legId: Int?): LegWithItinerary? {
        return runBlocking { invoke(legId) }
    }
}
