package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ForwardingObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {
    /**
     * Ignores the changed value and re-reads the whole passenger summary from the model.
     */
    override fun onChanged(t: T) {
        result.value = model.getPassengerSummary()
    }
}
