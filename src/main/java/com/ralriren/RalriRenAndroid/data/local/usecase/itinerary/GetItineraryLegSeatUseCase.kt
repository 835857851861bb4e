/*
 * Reads the seat stored for one passenger on one leg. It builds a composite key from the leg id
 * and the passenger sequence, queries ItineraryDao on the IO dispatcher, and turns SQL failures
 * into null.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryLegSeatUseCase(private val itineraryDao: ItineraryDao) {

    /**
     * Get an ItineraryLegSeat for a given id, itineraryLeg.id + "_" + passengerSequence
     *
     * @param itineraryLeg the itinerary leg
     * @param passengerSequence the passenger sequence
     */
    suspend operator fun invoke(
        itineraryLeg: ItineraryLeg,
        passengerSequence: String,
    ): ItineraryLegSeat? = withContext(Dispatchers.IO) {
        // The key joins both parts with an underscore: leg id 42 and sequence "3" give "42_3".
        val id = String.format(
                FORMAT,
                itineraryLeg.id,
                passengerSequence,
            )

        return@withContext try {
            val suffix = ""
            Timber.tag("Room read").v("${javaClass.simpleName}${if (suffix.isNullOrBlank()) "" else " : $suffix"}")
            itineraryDao.legSeatForPassengerSequence(id)
        } catch (sqlException: SQLException) {
            Timber.e(sqlException, "Failed to query ItineraryLegSeat.")
            null
        }
    }

    companion object {
        /**
         * Two %s slots, filled in order by the leg id, then the passenger sequence.
         */
        private const val FORMAT = "%s_%s"
    }
}
