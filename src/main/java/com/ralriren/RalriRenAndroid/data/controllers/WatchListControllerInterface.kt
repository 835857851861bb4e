/*
 * Declares a watch list of flight legs that are added or removed one at a time, with the watched
 * legs handed back through a listener callback instead of a return value.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

interface WatchListControllerInterface {

    interface WatchListListener {
        fun onWatchListDataReady(legs: List<FlightTrackerLeg>)
    }

    fun addFlight(flight: FlightTrackerLeg)

    fun removeFlight(flight: FlightTrackerLeg)

    fun getWatchedFlights(listener: WatchListListener)

    fun hasWatchedFlights(): Boolean
}
