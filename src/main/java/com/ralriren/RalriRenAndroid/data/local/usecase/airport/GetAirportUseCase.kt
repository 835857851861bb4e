/*
 * Fetches one airport by code from Room on the IO dispatcher, with a blocking wrapper for callers
 * outside coroutines.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAirportUseCase(val airportDao: AirportDao) {

    /**
     * Blocks the calling thread until the suspend lookup below returns.
     */
    fun blocking(code: String): Airport? {
        return runBlocking { invoke(code) }
    }

    suspend operator fun invoke(code: String): Airport? =
        withContext(Dispatchers.IO) {
            Timber.tag("Room read").d(
                "$code".let {
                    this.javaClass.simpleName + if (it.isNotBlank()) " : $it" else ""
                }
            )
            // The DAO yields a list; its first element is returned, or null when the list is
            // empty.
            return@withContext airportDao.airportForCode(code).firstOrNull()
        }

}
