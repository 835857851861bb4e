/*
 * Reads the flight tracker legs that receive notifications through the DAO on the IO dispatcher,
 * so callers suspend rather than block, logging the class name under the Room read tag first.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetReceivingNotificationsFlightTrackerLegUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {
    suspend operator fun invoke(): List<FlightTrackerLeg> {
        return withContext(Dispatchers.IO) { // Read-only use-case so no transaction necessary
            Timber.tag("Room read").v(this.javaClass.simpleName)
            // The DAO's list is returned directly, with no filtering or sorting in this use-case.
            flightTrackerLegDao.flightTrackerLegsByReceivingNotifications()
        }
    }
}
