/*
 * On each source change, it rereads cardSource and publishes true when the flight is active or
 * departing.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ButtonEnabledObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val isActive: Boolean? = model.cardSource.value?.isActive()
        val displayActiveFlight: Boolean = isActive == true
        val isDeparting: Boolean? = model.cardSource.value?.isDeparting()

        // A null flight makes both flags null, and null compares unequal to true, so the result is
        // false.
        liveData.setValue(
            displayActiveFlight || isDeparting == true
        )
    }
}
