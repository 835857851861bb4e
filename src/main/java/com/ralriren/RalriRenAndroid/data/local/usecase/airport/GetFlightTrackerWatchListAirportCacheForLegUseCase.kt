/*
 * Turns the origin and destination codes of a flight tracker leg into airport records and bundles
 * them with the leg, working on the IO dispatcher. Each code is looked up in the DAO first and the
 * first match is used. The airport cache is consulted only when the DAO finds nothing. If either
 * airport is still missing, an error is logged and null is returned instead of a partial result.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerLegWithAirports
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetFlightTrackerWatchListAirportCacheForLegUseCase(
    private val airportDao: AirportDao,
    private val airportCache: AirportCache
) {

    suspend operator fun invoke(flightTrackerLeg: FlightTrackerLeg) : FlightTrackerLegWithAirports? {
        return withContext(Dispatchers.IO) {
            Timber.tag("Room read").v(javaClass.simpleName + if ("".isNotBlank()) " : " else "" + "")

            val originAirport : Airport?
            val destinationAirport : Airport?

            // Fall back to the airport cache when the database has no entry for the code
            val originAirportIteratable = airportDao.airportForCode(flightTrackerLeg.originAirport)
            originAirport = originAirportIteratable.firstOrNull() ?: airportCache.getAirport(flightTrackerLeg.originAirport)
            val destinationAirportIterable = airportDao.airportForCode(flightTrackerLeg.destinationAirport)
            destinationAirport = destinationAirportIterable.firstOrNull() ?: airportCache.getAirport(flightTrackerLeg.destinationAirport)

            // Both airports are required, so a found origin with an unknown destination code still
            // gives null.
            if (originAirport == null || destinationAirport == null) {
                Timber.e("Unable to find Airport objects!")
                return@withContext null
            }

            return@withContext FlightTrackerLegWithAirports(flightTrackerLeg, originAirport, destinationAirport)
        }
    }
}
