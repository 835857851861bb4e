package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DateRangeObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {
    /**
     * Both dates are passed as current values, either possibly null, whichever source fired.
     */
    override fun onChanged(t: T) {
        result.value = model.getDatesContentOf(
            model.departDate.value,
            model.returnDate.value
        )
    }
}
