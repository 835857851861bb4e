/*
 * Creates or updates a stored itinerary passenger from a JBes passenger wrapper and returns it, or
 * null on failure. invoke looks up an existing passenger by the itinerary's record locator and the
 * wrapper's passenger sequence, then merges it with the wrapper through BaseViewModel. It corrects
 * the parsed first name with two config values, then updates or inserts through ItineraryDao on
 * the IO dispatcher.
 */
package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.fullstory.FS
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.error.InvalidJBesDataException
import com.ralriren.android.data.local.model.itinerary.Itinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import md.BaseViewModel
import ne.RalriRenConfig
import zk.DebugLog

class CreateOrUpdateItineraryPassengerUseCase(
    private val itineraryDao: ItineraryDao,
    private val getItineraryPassengerByPassengerSequenceUseCase: GetItineraryPassengerByPassengerSequenceUseCase,
    private val ralriRenConfig: RalriRenConfig
) {

    suspend operator fun invoke(
        itinerary: Itinerary, passengerWrapper: JBesItineraryPassengerWrapper
    ): ItineraryPassenger? {
        return withContext(Dispatchers.IO) {
            try {
                val passengerSequence = passengerWrapper.passengerSequence
                // The passenger sequence is half of the lookup key, so without it no stored
                // passenger could be matched; the call stops before touching the database.
                if (passengerSequence.isNullOrEmpty()) throw InvalidJBesDataException("Passenger sequence is missing.")
                val recordLocator = itinerary.recordLocator
                val persistedItineraryPassenger =
                    getItineraryPassengerByPassengerSequenceUseCase(recordLocator, passengerSequence)
                // The first-name correction runs on the merged model before the write, so the
                // stored row and the returned value both carry the corrected name.
                val itineraryPassenger = BaseViewModel.createItineraryPassenger(
                    itinerary, persistedItineraryPassenger, passengerWrapper
                ).fixParsedFirstName(ralriRenConfig.firstNameFixPrimaryValue(), ralriRenConfig.firstNameFixSecondaryValue())
                // Logs the coroutine scope and current thread of the database write
                DebugLog.tag("Room write").log("${javaClass.simpleName} : ${Thread.currentThread()}")
                // The earlier lookup decides the write: update when a stored passenger was found,
                // insert when none was.
                persistedItineraryPassenger?.let { itineraryDao.update(itineraryPassenger) }
                    ?: itineraryDao.insert(itineraryPassenger)
                return@withContext itineraryPassenger
            } catch (e: InvalidJBesDataException) {
                FS.log_e(TAG, "Failed to create or update ItineraryPassenger.", e)
            } catch (e: SQLException) {
                FS.log_e(TAG, "Failed to create or update ItineraryPassenger.", e)
            }
            null
        }
    }

    companion object {

        private val TAG = ItineraryPassenger::class.java.simpleName
    }
}
