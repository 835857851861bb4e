/*
 * Copies the current card's arrival gate into the given MediatorLiveData on any source change,
 * ignoring the emitted value.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class ArrivalGateObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // A missing card, leg or gate yields the not-available string, so null is never posted.
        liveData.value = model.cardSource.value?.leg?.arrivalGate
            ?: model.stringLookup.getString(StringResources.travel_card_accessibility_not_available)
    }
}
