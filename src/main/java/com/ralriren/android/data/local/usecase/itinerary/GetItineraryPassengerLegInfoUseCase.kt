/*
 * Looks up the stored info record linking one passenger to one itinerary leg, running the DAO
 * query on the IO dispatcher so callers suspend instead of blocking.
 */
package com.ralriren.android.data.local.usecase.itinerary

import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryPassengerLegInfoUseCase(private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(
        itineraryLeg: ItineraryLeg?,
        itineraryPassenger: ItineraryPassenger?
    ): ItineraryPassengerLegInfo? {
        return withContext(Dispatchers.IO) {
            // A null leg or passenger is not short-circuited here; its key is passed to the query
            // as null.
            itineraryDao.legInfosForPassengerAndLeg(
                itineraryPassenger?.recordLocatorAndPassengerSequence,
                itineraryLeg?.id
            )
        }
    }
}
