package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class MaxTravelersMessageObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {

    /**
     * Emits an empty string rather than null when not a group booking, so bound text clears
     * instead of keeping stale content.
     */
    override fun onChanged(t: T) {
        result.value = if (model.isGroupBooking())
            model.getStringLookupOf().getString(R.string.book_flights_above_max_travelers) else ""
    }
}
