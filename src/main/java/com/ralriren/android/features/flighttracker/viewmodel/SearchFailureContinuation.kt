/*
 * Hides the view model's loading indicator, then sets the data controller's events value to a
 * search-failure event.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import com.ralriren.android.data.controllers.FlightTrackerEvent
import kotlinx.coroutines.CoroutineScope

internal class SearchFailureContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listener?.hideLoading()
        viewModel.flightTrackerDataController.events.value =
            FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
    }
}
