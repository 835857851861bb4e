/*
 * Hides the view model's loading indicator, then publishes a search-results event for its origin,
 * destination and date that holds the mapped response.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import com.ralriren.android.data.controllers.FlightTrackerEvent
import com.ralriren.android.data.remote.model.FlightTrackerResponse
import kotlinx.coroutines.CoroutineScope

internal class LoadSearchResultsContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel,
    private val response: FlightTrackerResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listener?.hideLoading()
        viewModel.flightTrackerDataController.events.value = FlightTrackerEvent.FlightTrackerSearchResultsEvent(
            viewModel.originAirport,
            viewModel.destinationAirport,
            viewModel.selectedDate,
            viewModel.mapAndSaveTrackerResponseUseCase.map(response)
        )
    }
}
