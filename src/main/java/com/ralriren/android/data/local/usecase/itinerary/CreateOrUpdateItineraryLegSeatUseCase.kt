/*
 * Builds an ItineraryLegSeat from a seat wrapper and stores it through the DAO on the IO
 * dispatcher. The stored seat for the leg and passenger sequence is fetched first and merged with
 * the new data by BaseViewModel.merge. The result is then inserted and returned, while JBes and
 * SQL failures are logged rather than thrown.
 */
package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.fullstory.FS
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.error.InvalidJBesDataException
import com.ralriren.android.data.local.model.error.JBesException
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.android.data.local.usecase.logDBWrite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel

class CreateOrUpdateItineraryLegSeatUseCase(
    private val itineraryDao: ItineraryDao,
    private val getItineraryLegSeatUseCase: GetItineraryLegSeatUseCase) {

    companion object {
        /**
         * The log tag comes from the model class, not from this use case.
         */
        private val TAG = ItineraryLegSeat::class.java.simpleName
    }

    /**
     * Create or update [ItineraryLegSeat] info based on the data from [JBesItineraryLegSeatWrapper].
     */
    suspend operator fun invoke(itineraryLeg: ItineraryLeg?, itineraryLegSeatWrapper: JBesItineraryLegSeatWrapper, fromMBP: Boolean): ItineraryLegSeat? = withContext(Dispatchers.IO) {
        // This is set before the insert. An SQLException from the insert still returns the merged
        // seat, while a failure before the merge returns null.
        var itineraryLegSeat: ItineraryLegSeat? = null
        try {
            // A null passenger sequence throws InvalidJBesDataException before any lookup or
            // insert.
            itineraryLegSeat = BaseViewModel.merge(
                getItineraryLegSeatUseCase(itineraryLeg, itineraryLegSeatWrapper.passengerSequence ?: throw InvalidJBesDataException("Passenger sequence can't be null")),
                itineraryLeg, itineraryLegSeatWrapper, fromMBP
            )
            logDBWrite()
            itineraryDao.insert(itineraryLegSeat)

        } catch (e: JBesException) {
            FS.log_e(TAG, "Failed to create or update ItineraryLegSeat.", e)
        } catch (e: SQLException) {
            FS.log_e(TAG, "Failed to create or update ItineraryLegSeat.", e)
        }

        return@withContext itineraryLegSeat
    }

}
