/*
 * Resolves a recent search's origin and destination ids into airports and stores them in the
 * passed references, which ApplyRecentSearch later reads.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.RecentSearch
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class LoadOriginDestinationAirports(
    private val origin: AtomicReference<Airport?>,
    private val model: FlightFinderFragmentViewModel,
    private val search: RecentSearch,
    private val destination: AtomicReference<Airport?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        origin.set(model.getAirportUseCase().invoke(search.getOriginId()))
        // The destination is stored as null when the route from origin to destination is blocked.
        // The origin is looked up and stored either way.
        destination.set(
            if (model.getRouteValidator().isRouteBlocked(search.getOriginId(), search.getDestinationId())) {
                null
            } else {
                model.getAirportUseCase().invoke(search.getDestinationId())
            }
        )
    }
}
