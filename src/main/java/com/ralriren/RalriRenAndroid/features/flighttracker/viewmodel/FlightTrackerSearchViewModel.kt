package com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel

import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel

/** The flight tracker search screen's model (written from its caller). */
class FlightTrackerSearchViewModel(private val watchListController: WatchListController) : BaseViewModel() {

    /** Leaving the search goes back through home to the watch list while flights are watched. */
    fun shouldNavigateHome(): Boolean = watchListController.hasWatchedFlights()
}
