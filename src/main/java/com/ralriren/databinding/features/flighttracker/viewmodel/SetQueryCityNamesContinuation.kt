/*
 * Copies the city display names of the view model's departure and arrival airports into their
 * observable fields; a missing airport yields a null name.
 */
package com.ralriren.databinding.features.flighttracker.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SetQueryCityNamesContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.departureCityName.value = viewModel.departureAirport?.cityDisplayName
        viewModel.arrivalCityName.value = viewModel.arrivalAirport?.cityDisplayName
    }
}
