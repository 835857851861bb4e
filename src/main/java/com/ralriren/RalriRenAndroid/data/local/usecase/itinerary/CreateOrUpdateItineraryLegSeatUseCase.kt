package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import android.util.Log
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.error.JBesException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.applyWrapper
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 * Use case to create or update an [ItineraryLegSeat].
 *
 * @param itineraryDao Database access object to save the [ItineraryLegSeat].
 * @param getItineraryLegSeatUseCase Use case to get the [ItineraryLegSeat].
 */
class CreateOrUpdateItineraryLegSeatUseCase(
    private val itineraryDao: ItineraryDao,
    private val getItineraryLegSeatUseCase: GetItineraryLegSeatUseCase
) {

    /**
     *
     * Create or update the [ItineraryLegSeat].
     *
     * @param itineraryLeg The [ItineraryLeg] that references this data.
     * @param itineraryLegSeatWrapper The [JBesItineraryLegSeatWrapper] used to create or update the data with.
     * @param fromMBP Boolean used to determine whether the JBesItineraryLegSeat was called from the MBP flow.
     * @param fromTravelModes Boolean used to determine whether the JBesItineraryLegSeat was called from the Travel Modes flow.
     */
    suspend operator fun invoke(
        itineraryLeg: ItineraryLeg,
        itineraryLegSeatWrapper: JBesItineraryLegSeatWrapper,
        fromMBP: Boolean,
        fromTravelModes: Boolean
    ): ItineraryLegSeat? = withContext(Dispatchers.IO) {
        // Declared outside the try so the catch paths can fall through to the shared return.
        var itineraryLegSeat: ItineraryLegSeat? = null
        try {
            /** Get the [ItineraryLegSeat] for the [ItineraryLeg] and passenger sequence. */
            val sequence = itineraryLegSeatWrapper.passengerSequence
                ?: throw InvalidJBesDataException("Passenger sequence can't be null")
            // The fetched seat is merged with the wrapper in place of a fresh object, so
            // fetch-then-insert acts as an upsert for this leg and passenger sequence.
            itineraryLegSeat = getItineraryLegSeatUseCase(
                itineraryLeg = itineraryLeg,
                passengerSequence = sequence
            ).let {
                /** Apply the [ItineraryLegSeat] data from the [JBesItineraryLegSeatWrapper]. */
                it.applyWrapper(
                    itineraryLeg = itineraryLeg,
                    itineraryLegSeatWrapper = itineraryLegSeatWrapper,
                    fromMBP = fromMBP,
                    fromTravelModes = fromTravelModes
                )
            }

            /** Log the database write with the scope and the current thread. */
            val extra = ""
            val logMessage = StringBuilder()
            logMessage.append(this.javaClass.simpleName)
            logMessage.append(" : ")
            logMessage.append(Thread.currentThread())
            // extra is always empty here, so this branch never appends anything.
            if (!extra.isBlank()) {
                logMessage.append(" : ")
                logMessage.append(extra)
            }
            Timber.tag("Room write").d(logMessage.toString())

            /** Save the [ItineraryLegSeat] to the database. */
            itineraryDao.insert(itineraryLegSeat)
        } catch (exception: JBesException) {
            // A JBesException (including the missing-sequence case) is logged and swallowed, so
            // callers see it only as a null or unsaved result.
            Log.e(TAG, "Failed to create or update ItineraryLegSeat.", exception)
        } catch (exception: SQLException) {
            // A failed insert is logged rather than rethrown, and null is returned below.
            Log.e(TAG, "Failed to create or update ItineraryLegSeat.", exception)
            itineraryLegSeat = null
        }
        // Null if the passenger sequence was missing, or if the lookup or applyWrapper threw. Also
        // null if the insert failed, so an unsaved seat is never returned.
        itineraryLegSeat
    }

    companion object {
        /**
         * The tag comes from ItineraryLegSeat rather than this use case, so log lines are filed
         * under the model's name.
         */
        private val TAG = ItineraryLegSeat::class.java.simpleName
    }
}
