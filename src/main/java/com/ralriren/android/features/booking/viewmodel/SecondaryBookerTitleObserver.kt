/*
 * Copies the origin airport's booker title into the mediator on each change, or null when no
 * origin entry is set.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class SecondaryBookerTitleObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.value = model.originAirport.value?.value?.bookerTitle
    }
}
