package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

/**
 * The text is built from the arrival terminal and gate at the moment of the change, whichever
 * source triggered it.
 */
class ArrivalTerminalAccessibilityObserver(
    private val liveData: MediatorLiveData<String>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        liveData.value = model.stringLookup.format(
            StringResources.travel_card_accessibility_arrival_terminal, model.arrivalTerminal.value, model.arrivalGate.value
        )
    }
}
