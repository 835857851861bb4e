/*
 * Posts the current card's flight status text, resolved through the model's context, whenever an
 * attached source changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class OperatedByTextObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // Null when the card or its flight status is absent.
        liveData.value = model.cardSource.value?.flightStatus?.getStatusText(model.context)
    }
}
