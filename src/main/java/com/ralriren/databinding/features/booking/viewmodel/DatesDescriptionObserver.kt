package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Updates [target] with the description of the selected travel dates
 * whenever the observed source changes.
 */
class DatesDescriptionObserver(
    private val target: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val departDate = model.departDate.value
        val returnDate = model.returnDate.value
        // A round-trip state that is not set yet counts as one-way.
        val roundTrip = model.roundTrip.value ?: false
        target.value = model.buildDatesDescription(
            departDate,
            returnDate,
            roundTrip
        )
    }
}
