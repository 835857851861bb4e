/*
 * Deletes every leg row found under the segment id derived from a record locator, working on the
 * IO dispatcher. It logs the write, and logs a note when no legs match. An SQLException is logged
 * and swallowed, so callers receive Unit on success and the log call's result on failure, which is
 * why the return type is Any.
 */
package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.fullstory.FS
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.itinerary.Itinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zk.DebugLog

/**
 * Deletes cancelled Itinerary Legs from the itineraries table.
 *
 * Calling application SHOULD:
 * - Use Coroutines for API and completion callback invocation. This API will perform its work on a background thread.
 */
class DeleteCancelledItineraryLegsUseCase(private val itineraryDao: ItineraryDao) {

    suspend operator fun invoke(recordLocator: String): Any {
        return withContext(Dispatchers.IO) {
            try {
                // Legs are looked up by an id built from the record locator alone, with no
                // sequence.
                val segmentId = Itinerary.segmentId(recordLocator)
                val itineraryLegs = itineraryDao.legBySegmentId(segmentId)

                val details = recordLocator.toString()
                val scopeName = javaClass.simpleName
                // The locator is added to the log line only when it is not blank, so an empty
                // locator logs just the scope and thread.
                DebugLog.tag("Room write").debug(
                    if (details.isNotBlank()) "$scopeName : ${Thread.currentThread()} : $details"
                    else "$scopeName : ${Thread.currentThread()}"
                )
                // An empty lookup skips the DAO delete and only logs.
                if (itineraryLegs.isNotEmpty()) {
                    itineraryDao.delete(itineraryLegs)
                } else {
                    DebugLog.debug(TAG, "No orphaned Flight Legs.")
                }
                // Unit is returned explicitly as the success value instead of the result of the
                // if/else above.
                Unit
            } catch (e: SQLException) {
                FS.log_e(TAG, "Failed to delete orphaned Flight Legs.", e)
            }
        }
    }

    companion object {
        private val TAG = ItineraryLeg::class.java.simpleName
    }
}
