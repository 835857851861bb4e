/*
 * Publishes true when the departure terminal is visible. Otherwise it falls back to the view
 * model's leg-status-empty test on the current flight.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class ShowAirportsObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val flight: FlightInfo? = model.cardSource.value
        val departureTerminalVisible: Boolean? = model.departureTerminalVisible.value

        if (departureTerminalVisible == true) {
            liveData.setValue(true)
        } else {
            // A null visibility counts as not visible, and the flight is passed on even when it is
            // null.
            this.liveData.setValue(model.isLegStatusEmptyOf(flight))
        }
    }
}
