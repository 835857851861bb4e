/*
 * Recomputes the airport icon on every source change, ignoring the emitted value and choosing the
 * flights-plus-hotel or plain saved search fields by the current mode.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class AirportIconObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Only an explicit true selects the flights-plus-hotel fields; null falls through to plain
        // flights.
        liveData.value =  if (model.flightsHotelMode.value == true) {
            model.getSavedSearchFieldsTravelerPlusHotel().airportIcon()
        } else {
            model.getSavedSearchFields().airportIcon()
        }
    }
}
