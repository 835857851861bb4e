/*
 * Returns how many airport rows Room holds, logging the read and running the DAO query on the IO
 * dispatcher so the calling thread is not blocked.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAirportRowCountUseCase(private val airportDao: AirportDao) {

    suspend operator fun invoke(): Int =
        withContext(Dispatchers.IO) {
            Timber.tag("Room read").d(this.javaClass.simpleName)
            return@withContext airportDao.airportCount()
        }
}
