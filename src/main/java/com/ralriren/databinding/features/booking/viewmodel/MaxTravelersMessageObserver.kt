/*
 * Shows the above-max-travelers text in a mediator for group bookings, else an empty string.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class MaxTravelersMessageObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    /**
     * Ignores the emitted value and re-checks the view model on each change.
     */
    override fun onChanged(t: Any?) {
        result.value = if (model.isGroupBooking())
            model.stringLookup.getString(R.string.book_flights_above_max_travelers) else ""
    }
}
