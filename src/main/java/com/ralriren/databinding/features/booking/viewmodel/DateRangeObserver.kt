/*
 * Rebuilds a mediator's dates text from the view model's current depart and return dates on every
 * source change, ignoring the emitted value.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DateRangeObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        result.value = model.buildDatesText(
            model.departDate.value,
            model.returnDate.value
        )
    }
}
