/*
 * Loads an airport list from Room on the IO dispatcher, choosing one of four DAO queries from the
 * two boolean filters and passing the optional excluded code, null by default, unchanged to
 * whichever query runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAirportsUseCase(val airportDao: AirportDao) {

    suspend operator fun invoke(
        isRalrirenOnly: Boolean,
        excludeMacs: Boolean,
        excludeAirportCode:String? = null
    ): List<Airport> =
        withContext(Dispatchers.IO) {
            // Timber's d returns Unit, so the let below only orders the query after the log line,
            // and the query's list becomes the block's result.
            return@withContext Timber.tag("Room read").d(
                ("invoke" + "(" + isRalrirenOnly + ", " + excludeMacs + ", "+ excludeAirportCode + ")").let {
                    this.javaClass.simpleName + if (it.isNotBlank()) " : $it" else ""
                }
            ).let {
                // Each pair of flags maps to exactly one query, e.g. isRalrirenOnly true with
                // excludeMacs false picks airportsIsBlueCityRegardlessOfMacCode.
                if (isRalrirenOnly && excludeMacs) {
                    airportDao.airportsIsBlueCityExcludingMacCodes(excludeAirportCode)
                } else if (isRalrirenOnly && !excludeMacs) {
                    airportDao.airportsIsBlueCityRegardlessOfMacCode(excludeAirportCode)
                } else if (!isRalrirenOnly && excludeMacs) {
                    airportDao.airportsAnyCityExcludingMacCodes(excludeAirportCode)
                } else {
                    airportDao.airportsAnyCityRegardlessOfMacCode(excludeAirportCode)
                }
            }
        }
}
