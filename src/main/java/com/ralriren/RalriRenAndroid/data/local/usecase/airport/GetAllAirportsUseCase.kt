/*
 * Reads every airport from the airport DAO on the IO dispatcher and returns them as a list.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAllAirportsUseCase(
    private val airportDao: AirportDao
) {

    suspend operator fun invoke(): List<Airport> {
        return withContext(Dispatchers.IO) {
            Timber.tag("Room read").v(javaClass.simpleName + if ("".isNotBlank()) " : " else "" + "")
            // If the DAO returns null, orEmpty makes the result an empty list, so callers never
            // get null.
            return@withContext airportDao.allAirports().orEmpty()
        }
    }
}
