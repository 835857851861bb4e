/*
 * Republishes the view model's passenger summary into a mediator whenever any added source
 * changes, ignoring the emitted value.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class PassengerSummaryObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        result.value = model.buildPassengerSummary()
    }
}
