/*
 * Fetches the leg info record linking one passenger to one leg, running the DAO query on the IO
 * dispatcher so callers can suspend instead of blocking.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get ItineraryPassengerLegInfo instance for an ItineraryPassenger and an ItineraryLeg.
 */
class GetItineraryPassengerLegInfoUseCase(
    private val itineraryDao: ItineraryDao
) {
    suspend operator fun invoke(itineraryLeg: ItineraryLeg?, itineraryPassenger: ItineraryPassenger?): ItineraryPassengerLegInfo? = withContext(Dispatchers.IO) {
        // The passenger is keyed by recordLocatorAndPassengerSequence and the leg by id; a null
        // passenger or leg becomes a null key instead of an early return, so the DAO query decides
        // the outcome.
        itineraryDao.legInfosForPassengerAndLeg(itineraryPassenger?.recordLocatorAndPassengerSequence, itineraryLeg?.id)
    }
}
