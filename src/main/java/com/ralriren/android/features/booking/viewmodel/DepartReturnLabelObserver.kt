/*
 * Rebuilds the depart/return label whenever an observed source changes. The incoming value is
 * ignored, and both dates and the trip type are reread from the model.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Updates the depart/return label from the current dates and round-trip state.
 */
class DepartReturnLabelObserver(
    private val label: MediatorLiveData<String>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val departDate = model.getDepartDate().value?.value
        val returnDate = model.getReturnDate().value?.value
        // A null round-trip value is treated as false.
        val roundTrip = model.getRoundTrip().value ?: false
        label.value = model.formatDepartLabel(departDate, returnDate, roundTrip)
    }
}
