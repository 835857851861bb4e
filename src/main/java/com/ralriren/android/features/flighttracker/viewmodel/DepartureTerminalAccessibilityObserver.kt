package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

/**
 * The text is built from the current departure terminal and gate whenever any attached source
 * changes.
 */
class DepartureTerminalAccessibilityObserver(
    private val liveData: MediatorLiveData<String>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        liveData.value = model.stringLookup.format(
            StringResources.travel_card_accessibility_departure_terminal, model.departureTerminal.value, model.departureGate.value
        )
    }
}
