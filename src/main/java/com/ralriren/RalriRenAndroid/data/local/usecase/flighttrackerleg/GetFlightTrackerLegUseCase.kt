/*
 * Loads on the IO dispatcher the full flight tracker leg stored under the given id.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullFlightTrackerLeg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GetFlightTrackerLegUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {

    /**
     * Returns null when no row has this id.
     */
    suspend operator fun invoke(id: Int): FullFlightTrackerLeg? = withContext(Dispatchers.IO) {
        Timber.tag("Room read").i(javaClass.simpleName)
        flightTrackerLegDao.fullFlightTrackerLegById(id)
    }
}
