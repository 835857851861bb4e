/*
 * Saves one passenger from a JBes wrapper into local storage for a given itinerary, on the IO
 * dispatcher. It looks up any stored passenger by the itinerary's record locator and the wrapper's
 * passenger sequence, merges the wrapper over that result, adjusts the first name, then inserts or
 * updates through the DAO. A missing sequence or an SQL failure is logged and gives a null result.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.content.Context
import android.database.SQLException
import android.util.Log

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateItineraryPassengerUseCase(
    private val context: Context,
    private val itineraryDao: ItineraryDao,
    private val getItineraryPassengerByPassengerSequenceUseCase: GetItineraryPassengerByPassengerSequenceUseCase
) {

    suspend operator fun invoke(
        itinerary: Itinerary,
        passengerWrapper: JBesItineraryPassengerWrapper
    ): ItineraryPassenger? {
        // Runs the lookup and the write off the caller's thread; the last expression of the try
        // block becomes the return value.
        return withContext(Dispatchers.IO) {
            try {
                val passengerSequence = passengerWrapper.passengerSequence

                // The passenger sequence is required.
                if (passengerSequence.isNullOrEmpty()) {
                    throw InvalidJBesDataException("Passenger sequence is missing.")
                }

                val existingItineraryPassenger =
                    getItineraryPassengerByPassengerSequenceUseCase(
                        itinerary.recordLocator,
                        passengerSequence
                    )
                val newItineraryPassenger =
                    AirportUpdater.mergePassenger(itinerary, existingItineraryPassenger, passengerWrapper)

                // The `also` block returns the adjusted passenger, so callers get the same object
                // that was passed to insert or update, not the raw merge result.
                newItineraryPassenger.fixParsedFirstName(context).also {
                    logRoomWrite()
                    // A null lookup means no stored row matches this locator and sequence, so a
                    // new row is inserted; otherwise the existing row is updated.
                    if (existingItineraryPassenger == null) {
                        itineraryDao.insert(it)
                    } else {
                        itineraryDao.update(it)
                    }
                }
            } catch (invalidJBesDataException: InvalidJBesDataException) {
                Log.e(
                    TAG,
                    "Failed to create or update ItineraryPassenger.",
                    invalidJBesDataException
                )
                null
            } catch (sqlException: SQLException) {
                Log.e(
                    TAG,
                    "Failed to create or update ItineraryPassenger.",
                    sqlException
                )
                null
            }
        }
    }

    companion object {
        /**
         * Log lines are tagged with the passenger model's class name, not this use case's name.
         */
        private val TAG = ItineraryPassenger::class.java.simpleName
    }
}
