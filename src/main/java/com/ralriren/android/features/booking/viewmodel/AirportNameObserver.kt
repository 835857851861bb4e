/*
 * Recomputes the airport name on every source change, ignoring the emitted value and reading it
 * from the saved search fields that match the current booking mode.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class AirportNameObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A null mode value is treated the same as false.
        liveData.value = if (model.flightsHotelMode.value == true) {
            model.getSavedSearchFieldsTravelerPlusHotel().airportName()
        } else {
            model.getSavedSearchFields().airportName()
        }
    }
}
