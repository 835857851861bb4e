/*
 * Flags whether the current card's leg carries a confirmation whenever an attached source changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class HasConfirmationObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // A missing card or leg also gives false, because the chain then yields null.
        liveData.value = model.cardSource.value?.leg?.oalConfirmation != null
    }
}
