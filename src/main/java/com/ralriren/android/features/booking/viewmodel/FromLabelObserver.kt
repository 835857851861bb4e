/*
 * Sets the origin label whenever an observed source changes, reading the airport from the model
 * rather than from the changed value.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

/**
 * Updates the "from" (origin) label from the current origin airport.
 */
class FromLabelObserver(
    private val label: MediatorLiveData<String>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val origin = model.getOriginAirport().value?.value
        // With no origin airport, the plain from string is shown. Otherwise the airport's booker
        // title fills the from_arg1 pattern.
        label.value = origin?.let { model.getStringLookup().getFormattedString(StringResources.from_arg1, it.getBookerTitle()) }
            ?: model.getStringLookup().getString(StringResources.from)
    }
}
