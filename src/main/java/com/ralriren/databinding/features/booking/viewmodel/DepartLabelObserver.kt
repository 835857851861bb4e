package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class DepartLabelObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {
    /**
     * A null round-trip flag counts as one-way, so the label reads depart only until round trip is
     * explicitly true.
     */
    override fun onChanged(t: T) {
        result.value = model.getStringLookupOf().getString(
            if (model.roundTrip.value == true) R.string.flight_finder_depart_return
            else R.string.flight_finder_depart
        )
    }
}
