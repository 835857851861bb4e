/*
 * Picks a mediator's depart label string by whether the view model's round-trip flag is set.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class DepartLabelObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A null round-trip value counts as false, giving the plain depart label.
        result.value = model.stringLookup.getString(
            if (model.roundTrip.value == true) R.string.flight_finder_depart_return
            else R.string.flight_finder_depart
        )
    }
}
