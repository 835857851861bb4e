/*
 * Writes a new current variance in minutes onto the stored airport records for one code, on the IO
 * dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateCurrentVarianceUseCase (private val airportDao: AirportDao) {

    suspend operator fun invoke(airportCode : String, varianceMinutes : Int) {
        withContext(Dispatchers.IO) {
            Timber.tag("Room write").d(javaClass.simpleName + " : " + Thread.currentThread() + if ("".isNotBlank()) " : " else "" + "")

            // Each record that matches is copied with only currentVarianceMinutes changed and
            // updated one at a time. With no match, nothing is written, and with two matches, two
            // updates run.
            airportDao.airportForCode(airportCode)
                .map {
                    it.copy(
                        currentVarianceMinutes = varianceMinutes
                    )
                }.forEach {
                    airportDao.updateAirport(it)
                }
        }
    }
}
