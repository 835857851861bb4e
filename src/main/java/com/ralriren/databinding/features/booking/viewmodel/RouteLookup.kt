package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Route
import kotlinx.coroutines.CoroutineScope

/**
 * Performs a route lookup using origin and destination airport codes.
 * Returns a [Route] if a route is found, or null otherwise.
 */
internal class RouteLookup(
    private val model: FlightFinderFragmentViewModel,
) : suspend (CoroutineScope) -> Route? {
    override suspend fun invoke(scope: CoroutineScope): Route? {
        // Missing airports are looked up with empty codes; a null result, or one with no route,
        // gives null.
        val originCode = model.originAirport.value?.code ?: ""
        val destinationCode = model.destinationAirport.value?.code ?: ""
        return model.getRouteUseCase(originCode, destinationCode)?.route
    }
}
