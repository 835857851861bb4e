/*
 * Finds the airports that can serve as origins for a given code and returns them after filtering,
 * on the IO dispatcher. The route-origin use case turns the code into airport codes. Those codes
 * go straight to the filter use case together with the two flags and an optional code to exclude.
 */
package com.ralriren.android.data.usecase.airport

import com.ralriren.android.data.dao.AirportDao
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.usecase.airport.GetFilteredAirportsForCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOriginAirportsUseCase(
        val airportDao: AirportDao,
        val getRoutesOriginsUseCase: GetRouteOriginsUseCase,
        val getFilteredAirportsForCodeUseCase: GetFilteredAirportsForCodeUseCase) {

    suspend operator fun invoke(
            originCode: String?,
            ralriRenOnly: Boolean,
            excludeMacs: Boolean,
            excludeAirportCode: String? = null): List<Airport> {
        return withContext(Dispatchers.IO) {
                //check that we have something
                originCode ?: return@withContext emptyList()
                val airportCodes = getRoutesOriginsUseCase(originCode)
                // The arguments are positional, so their order must match the filter use case's
                // parameters.
                getFilteredAirportsForCodeUseCase(
                    ralriRenOnly,
                    excludeMacs,
                    airportCodes,
                    excludeAirportCode
                )
        }
    }
}
