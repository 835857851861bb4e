/*
 * Publishes whether the card flight has a non-null detail. The safe call also turns a null flight
 * into false.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class HasValueObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        this.liveData.setValue(model.cardSource.value?.detail() != null)
    }
}
