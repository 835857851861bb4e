package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Resolves the airports of a recent search.
 * Fetches the origin airport by id; the destination airport only while a route still joins the two.
 */
internal class ApplyRecentSearchAirports(
    private val originRef: AtomicReference<Airport?>,
    private val model: FlightFinderFragmentViewModel,
    private val recentSearch: RecentSearch,
    private val destinationRef: AtomicReference<Airport?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The origin is always looked up. When no route joins the two any more, the destination is
        // stored as null, so it is cleared once these fields are applied.
        originRef.set(model.getAirportUseCase(recentSearch.originId))
        destinationRef.set(
            if (model.routeValidator.isInvalidRoute(
                    recentSearch.originId,
                    recentSearch.destinationId
                )
            ) null else model.getAirportUseCase(
                recentSearch.destinationId
            )
        )
    }
}
