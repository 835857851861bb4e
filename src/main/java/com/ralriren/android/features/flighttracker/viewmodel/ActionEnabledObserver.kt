/*
 * Each time any attached source changes, it ignores the emitted value, rereads the card flight and
 * status visibility from the view model, and publishes whether the action is enabled.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class ActionEnabledObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val flight: FlightInfo? = model.cardSource.value
        val flightStatusVisible: Boolean? = model.flightStatusVisible.value

        // All three must hold: a non-null flight, status visibility exactly true (null counts as
        // false), and an active leg.
        val isEnabled = flight != null &&
                flightStatusVisible == true &&
                model.isLegActiveOf(flight)

        this.liveData.setValue(isEnabled)
    }
}
