package com.ralriren.android.data.local.usecase.itinerary

import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gets an ItineraryPassenger matching the specified recordLocator and passenger sequence.
 *
 * Calling application MUST:
 * - Use Coroutines for API and completion callback invocation. This API will perform its work on a background thread.
 *
 * Potential errors:
 * - SQLException: Thrown when SQLite errors occur while reading from the database.
 */
class GetItineraryPassengerByPassengerSequenceUseCase(private val itineraryDao: ItineraryDao) {

    /**
     * There is no catch here, unlike the other readers, so SQLException reaches the caller as the
     * class doc states. The nullable result comes straight from the DAO lookup.
     */
    suspend operator fun invoke(recordLocator: String, passengerSequence: String): ItineraryPassenger? {
        return withContext(Dispatchers.IO) {
            itineraryDao.passengerForId(ItineraryPassenger.formatId(recordLocator, passengerSequence))
        }
    }
}
