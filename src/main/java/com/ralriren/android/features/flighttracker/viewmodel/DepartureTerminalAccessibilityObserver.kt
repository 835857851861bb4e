package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

/**
 * The text is built from the current delay and time flows whenever any attached source changes.
 */
class DepartureTerminalAccessibilityObserver(
    private val liveData: MediatorLiveData<String>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        liveData.value = model.stringLookup.format(
            StringResources.travel_card_accessibility_departure_terminal, model.delayFlow.value, model.timeFlow.value
        )
    }
}
