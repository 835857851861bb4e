/*
 * Finds the airports reachable from an origin airport. The route use case first supplies the
 * destination codes for the origin. The filtered-airports use case then turns those codes into
 * airport records, narrowed by the two flags and by one optional code to leave out. The suspend
 * entry point does this work on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetRouteDestinationsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GetDestinationAirportsUseCase (val airportDao: AirportDao,
                                     val getRoutesDestinationsUseCase: GetRouteDestinationsUseCase,
                                     val getFilteredAirportsForCodeUseCase: GetFilteredAirportsForCodeUseCase) {

    /**
     * Lets callers outside a coroutine get the same list, but it blocks the calling thread until
     * both use cases have finished.
     */
    fun blocking(
        originCode: String,
        ralriRenOnly: Boolean,
        excludeMacs: Boolean,
        excludeAirportCode : String? = null) = runBlocking {
        invoke(originCode, ralriRenOnly, excludeMacs, excludeAirportCode)
    }

    suspend operator fun invoke(
        originCode: String,
        ralriRenOnly: Boolean,
        excludeMacs: Boolean,
        excludeAirportCode : String? = null
    ) : MutableList<Airport> {
        return withContext(Dispatchers.IO) {
            // Only codes that this route lookup returns for originCode can appear in the result.
            val destinationCodes = getRoutesDestinationsUseCase(originCode)
            // The ralriRenOnly and excludeMacs flags pick one of four DAO queries; a null
            // excludeAirportCode is passed through unchanged.
            return@withContext getFilteredAirportsForCodeUseCase(ralriRenOnly, excludeMacs, destinationCodes, excludeAirportCode)
        }
    }
}
