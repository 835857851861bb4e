/*
 * Recomputes a mediator's string from the view model's current origin airport whenever any added
 * source emits, ignoring the emitted value.
 */
package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.features.booking.bookerTitle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class AirportTitleObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val airport = model.originAirport.value
        // A null origin airport gives a null title.
        result.value = airport?.bookerTitle
    }
}
