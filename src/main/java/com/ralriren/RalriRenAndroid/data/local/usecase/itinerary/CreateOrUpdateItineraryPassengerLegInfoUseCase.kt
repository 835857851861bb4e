/*
 * Stores one passenger's info for one leg on the IO dispatcher. The leg is looked up by the
 * wrapper's sequence, and the already stored info is fetched for that leg and passenger.
 * AirportUpdater.createLegInfo then builds the new record from these, and the DAO replaces the
 * stored row with it. The new record is returned. On a JBesException or an
 * android.database.SQLException, the error is logged and null is returned instead of the exception
 * being rethrown; any other exception still propagates.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import android.util.Log
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.error.JBesException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerLegInfoWrapper
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateItineraryPassengerLegInfoUseCase(private val getItineraryPassengerLegInfoUseCase: GetItineraryPassengerLegInfoUseCase,
                                                     private val itineraryDao: ItineraryDao) {

    companion object {
        /**
         * The tag uses the model class's name, not this use case's name.
         */
        private val TAG = ItineraryPassengerLegInfo::class.java.simpleName
    }

    /**
     * The two flags are only forwarded to createLegInfo and are not checked here.
     */
    suspend operator fun invoke(legMap: Map<String, ItineraryLeg>?,
                                    itineraryPassenger: ItineraryPassenger,
                                    newPassengerLegInfo: JBesItineraryPassengerLegInfoWrapper,
                                    fromMBP: Boolean,
                                    fromTravelModes: Boolean,
                                    ): ItineraryPassengerLegInfo? = withContext(Dispatchers.IO) {
        try {

            val legSequence = newPassengerLegInfo.legSequence
            // A null or empty sequence is rejected before any lookup or write.
            if (legSequence.isNullOrEmpty()) throw InvalidJBesDataException("Leg sequence is missing.")
            // A null map or an unknown sequence gives a null leg, and the call still goes on with
            // it.
            val itineraryLeg = legMap?.get(legSequence)
            val itineraryPassengerLegInfo = getItineraryPassengerLegInfoUseCase.invoke(itineraryLeg, itineraryPassenger)
            // A null result from createLegInfo is treated as invalid data, so nothing is written.
            val updatedItineraryPassengerLegInfo = AirportUpdater.createLegInfo(itineraryLeg,
                    itineraryPassenger,
                    itineraryPassengerLegInfo,
                    newPassengerLegInfo,
                    fromMBP,
                    fromTravelModes
            )
                    ?: throw InvalidJBesDataException("Itinerary passenger leg info is missing.")

            Timber.tag("Room write").d(this.javaClass.simpleName + " : " + Thread.currentThread() + (if ("".isNotBlank()) " : " + "" else ""))

            // -1 is used when the leg or its id is missing. Delete and insert run in one
            // transaction, so a failed insert keeps the old row.
            itineraryDao.deleteAndInsertItineraryPassengerLegInfo(itineraryPassenger.recordLocatorAndPassengerSequence, itineraryLeg?.id
                    ?: -1, updatedItineraryPassengerLegInfo)
            // Returns the stored leg info after a successful insert.
            updatedItineraryPassengerLegInfo
        } catch (e: JBesException) {
            // Logs the invalid-data failure and returns null instead of rethrowing.
            Log.e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e)
            null
        } catch (e: SQLException) {
            // Only android.database.SQLException is caught here; java.sql.SQLException and other
            // exceptions are not.
            Log.e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e)
            null
        }
    }

}
