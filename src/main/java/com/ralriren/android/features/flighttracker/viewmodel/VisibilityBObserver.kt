/*
 * Decides one visibility flag from the departure gate's visibility and the model's leg-status rule
 * whenever an attached source changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class VisibilityBObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        liveData.value = model.cardSource.value?.let {
            // True when the departure gate is visible or the model hides the leg status for this
            // card; without a card it is false and neither check runs.
            model.departureGateVisible.value == true || model.isLegStatusHidden(it)
        } ?: false
    }
}
