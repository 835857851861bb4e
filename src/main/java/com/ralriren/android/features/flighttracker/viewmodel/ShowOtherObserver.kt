/*
 * Uses the same rule with arrival-terminal visibility: true when that terminal is visible,
 * otherwise the leg-status-empty result for the current flight.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class ShowOtherObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val flight: FlightInfo? = model.cardSource.value
        val arrivalTerminalVisible: Boolean? = model.arrivalTerminalVisible.value

        if (arrivalTerminalVisible == true) {
            liveData.setValue(true)
        } else {
            // The flight may be null here; it is passed to isLegStatusEmptyOf as it is.
            this.liveData.setValue(model.isLegStatusEmptyOf(flight))
        }
    }
}
