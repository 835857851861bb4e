/*
 * Chooses one of four DAO queries for a list of airport codes based on two flags, runs it on the
 * IO dispatcher and returns the result as a mutable list. isRalriRenOnly selects the queries named
 * for blue cities, and excludeMacs selects those named for excluding MAC codes. excludeAirportCode
 * is passed to whichever query runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetFilteredAirportsForCodeUseCase(val airportDao: AirportDao) {

    suspend operator fun invoke (
        isRalriRenOnly : Boolean,
        excludeMacs : Boolean,
        codes : List<String>,
        excludeAirportCode : String? = null,
    ) : MutableList<Airport> = withContext(Dispatchers.IO) {
        // The branches are tested in order, so each of the four flag combinations reaches exactly
        // one query, and else covers both flags being false.
        val filteredAirports = when {
            isRalriRenOnly && excludeMacs -> {
                airportDao.airportsIsBlueCityAndExcludingMacCodeForDestination(codes, excludeAirportCode)
            }
            isRalriRenOnly && !excludeMacs -> {
                airportDao.airportsIsBlueCityRegardlessIfMacCodeForDestination(codes, excludeAirportCode)
            }
            !isRalriRenOnly && excludeMacs -> {
                airportDao.airportsAnyCityExcludingMacCodeForDestination(codes, excludeAirportCode)
            }
            // Neither filter: log how the filtered list compares to all airports
            else -> {
                // This full read is used only for the size log below, and orEmpty counts a null
                // result as zero airports.
                val allAirports = airportDao.allAirports().orEmpty()
                val airports = airportDao.airportsAnyCityRegardlessOfMacCodeForDestination(codes, excludeAirportCode)

                // A filtered size equal to the total gets the !! prefix, so 120 filtered out of
                // 120 total is marked.
                if (airports.size < allAirports.size) {
                    Timber.d("All airports size :${allAirports.size}, filtered size: ${airports.size}")
                } else {
                    Timber.d("!!All airports size :${allAirports.size}, filtered size: ${airports.size}")
                }

                airports
            }
        }
        // toMutableList builds a new list, so callers can add to it or remove from it.
        return@withContext filteredAirports.toMutableList()
    }
}
