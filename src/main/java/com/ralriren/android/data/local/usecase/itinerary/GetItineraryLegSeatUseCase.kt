package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zk.DebugLog

/**
 * Retrieves an ItineraryLegSeat from the database.
 *
 * Calling application MUST:
 * - Use Coroutines for API and completion callback invocation. This API will perform its work on a background thread.
 */
class GetItineraryLegSeatUseCase(private val itineraryDao: ItineraryDao) {

    suspend operator fun invoke(itineraryLeg: ItineraryLeg, passengerSequence: String): ItineraryLegSeat? {
        return withContext(Dispatchers.IO) {
            // Joins the leg id and passenger sequence with an underscore. For example, leg id "L1"
            // and sequence "2" give "L1_2".
            val id = String.format(FORMAT, itineraryLeg.id, passengerSequence)
            try {
                DebugLog.tag("Room read").verbose(javaClass.simpleName)

                itineraryDao.legSeatForPassengerSequence(id)
            } catch (e: SQLException) {
                DebugLog.error(e, "Failed to query ItineraryLegSeat.")
                null
            }
        }
    }

    companion object {
        private const val FORMAT = "%s_%s"
    }
}
