package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** Search is enabled once the route and dates are set and the traveler count is within the limit. */
class SearchEnabledObserver(
    private val result: MediatorLiveData<Boolean>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    /**
     * The emitted value is recomputed from the model on every change; the argument is ignored, so
     * any source can drive it. Round trips also need a return date.
     */
    override fun onChanged(t: Any?) {
        result.value = model.originAirport.value != null
                && model.destinationAirport.value != null
                && model.departDate.value != null
                && (model.roundTrip.value != true || model.returnDate.value != null)
                && !model.isGroupBooking()
    }
}
