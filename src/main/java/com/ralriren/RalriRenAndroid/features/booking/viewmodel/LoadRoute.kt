/*
 * Looks up the route between two airports by their codes for launchBookingCallback.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase

internal suspend fun loadRoute(
    getRouteUseCase: GetRouteUseCase,
    originAirport: Airport?,
    destinationAirport: Airport?
) : FullRoute? {
    // A missing airport becomes an empty code, and the lookup still runs with it.
    val origin = originAirport?.code ?: ""
    val destination = destinationAirport?.code ?: ""
    return getRouteUseCase(origin, destination)
}
