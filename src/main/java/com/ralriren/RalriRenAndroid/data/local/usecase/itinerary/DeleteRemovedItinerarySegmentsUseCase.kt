/*
 * Deletes the segments named by sequence within one itinerary, together with every leg of those
 * segments, after cancelling the legs' alarms, all on the IO dispatcher. Segments are found with
 * one DAO call per sequence and legs with one call per segment. The gathered lists then drive
 * alarm cancellation, a debug log and the deletes.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteRemovedItinerarySegmentsUseCase (
    private val itineraryDao: ItineraryDao,
    private val alarmUtils: AlarmUtils
) {
    suspend operator fun invoke(itineraryId: String, segmentSequences: List<String>): Unit =
        withContext(Dispatchers.IO) {
            // A sequence with no matching segment in this itinerary yields null and is dropped.
            val segments = segmentSequences.mapNotNull { sequence ->
                itineraryDao.segmentForIdAndRecordLocator(sequence, itineraryId)
            }
            val legs = segments.map { segment ->
                itineraryDao.legBySegmentId(segment.id)
            }.flatten()

            // Alarms are cancelled before any row is deleted.
            alarmUtils.cancelAlarms(legs)

            val message = "id: $itineraryId, legs: $legs,segments: $segments"
            StringBuilder().apply {
                append(this@withContext::class.java.simpleName)
                append(" : ")
                append(Thread.currentThread())
                if(message.isNotBlank()) {
                    append(" : ")
                    append(message)
                }
            }.toString().let { threadInfo -> Timber.tag("Room write").d(threadInfo)}

            // Legs are deleted before the segments they belong to.
            itineraryDao.deleteLegs(legs)
            itineraryDao.deleteSegments(segments)
        }
}
