package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.features.booking.bookerTitle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

/**
 * Sets the destination airport content description in [target] whenever the observed source changes.
 * @param target The live data to update.
 * @param model The view model providing the destination airport.
 */

class DestinationContentDescriptionObserver(
    private val target: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // With no destination airport, the text falls back to the empty-state description, so
        // target is never null.
        target.value = model.destinationAirport.value?.let {
            model.stringLookup.getString(
                R.string.destination_airport_content_description,
                it.bookerTitle
            )
        } ?: model.stringLookup.getString(R.string.destination_airport_content_description_empty)
    }
}
