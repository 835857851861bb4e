package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Updates [target] with the destination airport's booker title whenever the observed source changes.
 */
class OriginBookerTitleObserver<T>(
    private val target: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel,
) : Observer<T> {
    override fun onChanged(t: T) {
        // The value passed in is ignored; the title always comes from the destination airport, and
        // a missing airport sets null.
        target.value = model.destinationAirport.value?.bookerTitle
    }
}
