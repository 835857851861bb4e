/*
 * Ends a failed route search: notifies any attached listener that searching stopped, then
 * publishes a failure event with a null argument through the controller's events value.
 */
package com.ralriren.databinding.features.flighttracker.viewmodel

import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import kotlinx.coroutines.CoroutineScope

internal class SearchClickedFailureContinuation(
    private val viewModel: FlightTrackerSearchByRouteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.listener?.onSearchComplete()
        viewModel.flightTrackerController.events.value = FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
    }
}
