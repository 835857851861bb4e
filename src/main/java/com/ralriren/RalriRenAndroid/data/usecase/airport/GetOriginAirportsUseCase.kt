/*
 * Lists the airports that have routes to a given airport. On the IO dispatcher, it collects the
 * origin codes of routes whose destination is originCode. It passes them, with the ralriRenOnly,
 * excludeMacs and excludeAirportCode options, to the filtered-airports use case.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetFilteredAirportsForCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOriginAirportsUseCase(
    val airportDao: AirportDao,
    val getRoutesOriginsUseCase: GetRouteOriginsUseCase,
    val getFilteredAirportsForCodeUseCase: GetFilteredAirportsForCodeUseCase
) {

    suspend operator fun invoke(
        originCode: String?,
        ralriRenOnly: Boolean,
        excludeMacs: Boolean,
        excludeAirportCode: String? = null
    ): List<Airport> = withContext(Dispatchers.IO) {
        // A null code returns an empty list before any route query.
        if (originCode == null) return@withContext emptyList()

        val originCodes = getRoutesOriginsUseCase.invoke(originCode)

        getFilteredAirportsForCodeUseCase.invoke(ralriRenOnly, excludeMacs, originCodes, excludeAirportCode)
    }

}
