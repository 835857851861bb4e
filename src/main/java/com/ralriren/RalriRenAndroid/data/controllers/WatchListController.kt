/*
 * Contract for watching flight tracker legs: add or remove legs, check whether any are watched,
 * and receive loaded legs through Listener.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

interface WatchListController {

    interface Listener {
        fun onWatchListDataReady(legs: List<FlightTrackerLeg>)
    }

    fun getWatchedFlights(listener: Listener?)

    fun hasWatchedFlights(): Boolean

    fun addFlight(flight: FlightTrackerLeg)

    fun removeFlight(flight: FlightTrackerLeg)
}
