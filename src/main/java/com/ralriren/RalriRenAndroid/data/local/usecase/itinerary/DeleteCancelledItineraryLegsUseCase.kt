package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import android.util.Log

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the orphaned itinerary legs that belong to the segment of a record locator.
 */
class DeleteCancelledItineraryLegsUseCase(
    private val itineraryDao: ItineraryDao,
    private val alarmUtils: AlarmUtils
) {

    /**
     * Cancels the alarms of every Itinerary Leg found for the segment of [recordLocator] and deletes those legs.
     * Yields the result of [Log.e] when the database operation fails.
     */
    suspend operator fun invoke(recordLocator: String?) = withContext(Dispatchers.IO) {
        // Only SQLException is caught; any other exception reaches the caller.
        try {
            val segmentId = Itinerary.segmentId(recordLocator)
            itineraryDao.legBySegmentId(segmentId).also {
                val message = recordLocator.toString()
                Timber.tag("Room write").d("${this@withContext::class.java.simpleName} : ${Thread.currentThread()}${if (message.isNotBlank()) " : $message" else ""}")
                // Alarms are cancelled before the legs are deleted, so every deleted leg has
                // already had its alarm cancelled.
                if (it.isNotEmpty()) {
                    alarmUtils.cancelAlarms(it)
                    itineraryDao.delete(it)
                } else {
                    Timber.tag(TAG).d("No orphaned Flight Legs.")
                }
            }
            // On success the block yields Unit. On failure it yields the Int returned by Log.e, so
            // the function's return type is inferred as Any.
            Unit
        } catch (sqlException: SQLException) {
            Log.e(TAG, "Failed to delete orphaned Flight Legs.", sqlException)
        }
    }

    companion object {
        /**
         * The log tag is the ItineraryLeg class name, not this use case's name.
         */
        val TAG: String = ItineraryLeg::class.java.simpleName
    }
}
