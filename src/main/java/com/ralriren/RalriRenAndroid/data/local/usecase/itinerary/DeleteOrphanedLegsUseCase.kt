/*
 * Removes the legs that the DAO reports as orphaned for the given segments and leg ids, then
 * cancels their alarms, all on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteOrphanedLegsUseCase (
    private val itineraryDao: ItineraryDao,
    private val alarmUtils: AlarmUtils
) {
    suspend operator fun invoke(
        segments: List<ItinerarySegment>,
        legIds: List<Int>
    ): Unit = withContext(Dispatchers.IO) {
        // Only the segment ids go to the DAO query, together with the leg ids.
        val segmentIds = segments.map { it.id }
        val orphanedLegs = itineraryDao.orphanedLegs(
            segmentIds,
            legIds
        )
        itineraryDao.deleteLegs(orphanedLegs)
        // Deletion and alarm cancellation use the same orphaned list, so they cover the same legs.
        alarmUtils.cancelAlarms(orphanedLegs)
    }

}
