/*
 * Writes one changed flight tracker leg through the DAO's update call, moved onto the IO
 * dispatcher so the caller suspends instead of blocking.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateFlightTrackerLegUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {
    suspend operator fun invoke(flightTrackerLeg: FlightTrackerLeg) {
        withContext(Dispatchers.IO) {
            // The log records the current thread, which shows the write running on an IO worker.
            Timber.tag("Room write").d("${this.javaClass.simpleName} : ${Thread.currentThread()}")
            flightTrackerLegDao.updateFlightTrackerLeg(flightTrackerLeg)
        }
    }
}
