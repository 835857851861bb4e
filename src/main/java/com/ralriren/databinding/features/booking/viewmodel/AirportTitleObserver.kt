package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class AirportTitleObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {

    /**
     * Shows only the origin airport's title; a null origin emits null.
     */
    override fun onChanged(t: T) {
        val airport = model.originAirport.value
        result.value = airport?.bookerTitle
    }
}
