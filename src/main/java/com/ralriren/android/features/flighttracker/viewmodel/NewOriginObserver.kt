/*
 * Posts the new-origin label for the current card, resolved through the model's context, on each
 * attached change.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class NewOriginObserver(
    private val liveData: MediatorLiveData<String>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // A missing card passes null as the format argument, yet the posted string itself is never
        // null.
        liveData.value = model.context.getString(StringResources.flight_tracker_new_origin, model.cardSource.value?.newOrigin)
    }
}
