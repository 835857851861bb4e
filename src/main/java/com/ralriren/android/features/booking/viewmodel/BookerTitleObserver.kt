/*
 * Copies the destination airport's booker title into the mediator on each change, or null if no
 * destination entry is set.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class BookerTitleObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.value = model.destinationAirport.value?.value?.bookerTitle
    }
}
