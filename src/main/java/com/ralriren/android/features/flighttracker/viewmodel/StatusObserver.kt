/*
 * Mirrors the current card's status into the given MediatorLiveData on each attached change.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class StatusObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // Null when there is no card.
        liveData.value = model.cardSource.value?.status
    }
}
