/*
 * Hides the view model's loading indicator, then publishes a search-results event carrying its
 * origin, destination and date.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import com.ralriren.android.data.controllers.FlightTrackerEvent
import kotlinx.coroutines.CoroutineScope

internal class EmptySearchResultsContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listener?.hideLoading()
        viewModel.flightTrackerDataController.events.value = FlightTrackerEvent.FlightTrackerSearchResultsEvent(
                viewModel.originAirport,
                viewModel.destinationAirport,
                viewModel.selectedDate,
                null
        )
    }
}
