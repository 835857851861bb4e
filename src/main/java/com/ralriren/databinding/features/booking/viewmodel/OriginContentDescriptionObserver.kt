package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.features.booking.bookerTitle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

/**
 * Sets the origin airport content description in [target] whenever the observed source changes.
 * @param target The live data to update.
 * @param model The view model providing the origin airport.
 */

class OriginContentDescriptionObserver(
    private val target: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // With no origin airport, the text falls back to the empty-state description, so target is
        // never left null.
        target.value = model.originAirport.value?.let {
            model.stringLookup.getString(
                R.string.origin_airport_content_description,
                it.bookerTitle
            )
        } ?: model.stringLookup.getString(R.string.origin_airport_content_description_empty)
    }
}
