/*
 * Asks the DAO to delete old watched flight tracker legs on the IO dispatcher, passing the current
 * time and the time 24 hours earlier as epoch milliseconds.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class DeleteOldFlightTrackerLegUseCase(private val flightTrackerLegDao: FlightTrackerLegDao) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        val currentCalendar = Calendar.getInstance()
        val queryCalendar = Calendar.getInstance()

        val timeoutHours = 24
        // This moves the query time back a full day; for example, a current time of 1,000,000,000
        // ms gives 1,000,000,000 − 86,400,000 = 913,600,000 ms.
        queryCalendar.add(Calendar.HOUR, -timeoutHours)

        Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
        flightTrackerLegDao.deleteOldWatchedFlightTrackerLegs(currentCalendar.timeInMillis, queryCalendar.timeInMillis)

        true
    }
}
