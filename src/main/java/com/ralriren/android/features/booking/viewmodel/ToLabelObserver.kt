/*
 * Sets the destination label whenever an observed source changes, reading the airport from the
 * model rather than from the changed value.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

/**
 * Updates the "to" (destination) label from the current destination airport.
 */
class ToLabelObserver(
    private val label: MediatorLiveData<String>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val destination = model.getDestinationAirport().value?.value
        // With no destination airport, the plain to string is shown. Otherwise the airport's
        // booker title fills the to_arg1 pattern.
        label.value = destination?.let { model.getStringLookup().getFormattedString(StringResources.to_arg1, it.getBookerTitle()) }
            ?: model.getStringLookup().getString(StringResources.to)
    }
}
