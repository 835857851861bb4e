/*
 * Looks up a single itinerary passenger by combining a record locator and a passenger sequence
 * into one id with ItineraryPassenger.formatId, then querying the DAO on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryPassengerByPassengerSequenceUseCase(
    private val itineraryDao: ItineraryDao
) {
    suspend operator fun invoke(recordLocator: String?, passengerSequence: String?) =
        withContext(Dispatchers.IO) {
            // Either argument may be null; both go to formatId unchanged, so formatId decides how
            // a missing part affects the lookup key.
            itineraryDao.passengerForId(ItineraryPassenger.formatId(recordLocator, passengerSequence))
        }
}
