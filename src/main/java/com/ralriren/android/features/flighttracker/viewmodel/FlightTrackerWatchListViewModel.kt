/*
 * Holds the rows of tracked flights and reloads them whenever the lifecycle owner starts. onStart
 * logs an analytics event, then launches a coroutine in viewModelScope that fetches the watched
 * flights. Each flight goes through the row-building use case, and flights that give null are
 * dropped before the rows are stored. Opening a leg does not touch this model's rows; it posts a
 * detail event to the data controller's events holder.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.FlightTrackerDataController
import com.ralriren.android.data.controllers.FlightTrackerEvent
import com.ralriren.android.data.controllers.WatchListController
import com.ralriren.android.data.local.model.FlightTrackerLeg
import com.ralriren.android.data.local.usecase.airport.BuildFTWatchListRowContainerUseCase
import resources.StringResources
import runtime.stateOf
import analytics.AnalyticsManager
import lookup.StringLookup
import base.BaseViewModel
import watchlist.WatchListRow
import kotlinx.coroutines.launch

class FlightTrackerWatchListViewModel(
    private val watchListController: WatchListController,
    private val flightTrackerDataController: FlightTrackerDataController,
    private val analyticsManager: AnalyticsManager,
    private val stringLookup: StringLookup,
    private val buildFTWatchListRowContainerUseCase: BuildFTWatchListRowContainerUseCase
): BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Starts empty, so rows reads as an empty list until the first load finishes.
     */
    private val _rows = stateOf<List<WatchListRow>>(emptyList())

    val rows: List<WatchListRow>
        get() = _rows.value

    private fun setRows(rows: List<WatchListRow>) {
        _rows.value = rows
    }

    fun showFlightDetail(flightTrackerLeg: FlightTrackerLeg) {
        // Wraps the single leg in a list and selects index 0.
        flightTrackerDataController.events.value =
            FlightTrackerEvent.FlightTrackerDetailEvent(listOf(flightTrackerLeg), 0)
    }

    /**
     * Runs on every start, so rows are fetched again each time and the analytics event is sent
     * again.
     */
    override fun onStart(owner: LifecycleOwner) {
        analyticsManager.trackEvent(stringLookup.getString(StringResources.mparticle_flight_tracker_count))
        viewModelScope.launch {
            setRows(watchListController.getWatchedFlights()
                .mapNotNull { buildFTWatchListRowContainerUseCase(it) })
        }
    }
}
