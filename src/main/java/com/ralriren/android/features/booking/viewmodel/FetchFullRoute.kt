/*
 * Looks up the full route for the model's current origin and destination codes and returns its
 * route, or null when the use case finds none.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.dao.model.FullRoute
import kotlinx.coroutines.CoroutineScope

internal class FetchFullRoute(
    private val model: FlightFinderFragmentViewModel
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A missing airport is passed as an empty code.
        val route = model.getRouteUseCase()
            .invoke(
                model.getOriginAirport().value?.value?.code ?: "",
                model.getDestinationAirport().value?.value?.code ?: ""
            ) as FullRoute?
        return route?.getRoute()
    }
}
