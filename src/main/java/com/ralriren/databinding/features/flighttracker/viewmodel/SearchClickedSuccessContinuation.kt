/*
 * Ends a successful route search: notifies any attached listener, then publishes a results event
 * holding the view model's two airports and travel date as read when this block runs.
 */
package com.ralriren.databinding.features.flighttracker.viewmodel

import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import kotlinx.coroutines.CoroutineScope

internal class SearchClickedSuccessContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listener?.onSearchComplete()
        viewModel.flightTrackerController.events.value = FlightTrackerEvent.FlightTrackerSearchResultsEvent(
            viewModel.departureAirport,
            viewModel.arrivalAirport,
            viewModel.travelDate,
            null
        )
    }
}
