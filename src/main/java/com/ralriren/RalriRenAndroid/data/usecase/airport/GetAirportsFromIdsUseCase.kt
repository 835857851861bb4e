/*
 * Looks up origin and destination airports by IATA code on the IO dispatcher and returns them
 * under fixed key strings. Null codes are left out of the lookup, and codes with no stored airport
 * are absent from the result, so the map may hold zero, one or two entries.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use Case for fetching the origin and destination airports by their codes
 */
class GetAirportsFromIdsUseCase(
    val airportDao: AirportDao
) {
    suspend operator fun invoke(originId: String?, destinationId: String?): Map<String, Airport> = withContext(Dispatchers.IO) {
        val airportMap: MutableMap<String, String> = mutableMapOf()
        val airports: MutableMap<String, Airport> = mutableMapOf()

        originId?.let { airportIataCode ->
            airportMap.put("com.ralriren.RalriRenAndroid.OriginID", airportIataCode)
        }
        destinationId?.let { airportIataCode ->
            airportMap.put("com.ralriren.RalriRenAndroid.DestinationID", airportIataCode)
        }
        // The !! below holds because each key is read from airportMap itself, whose values are
        // never null.
        airportMap.keys.forEach { airportNameKey ->
            airportDao.airportForCode(airportMap[airportNameKey]!!).firstOrNull()?.let { airport ->
                airports[airportNameKey] = airport
            }
        }

        return@withContext airports
    }
}
