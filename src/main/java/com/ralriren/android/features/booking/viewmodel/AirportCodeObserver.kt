/*
 * Recomputes the secondary airport whenever a source emits, ignoring the emitted value and reading
 * it from the flights-plus-hotel or plain saved search fields depending on mode.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class AirportCodeObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A null flightsHotelMode counts as false, so the plain flight fields are used.
        liveData.value =  if (model.flightsHotelMode.value == true) {
            model.getSavedSearchFieldsTravelerPlusHotel().secondaryAirport()
        } else {
            model.getSavedSearchFields().secondaryAirport()
        }
    }
}
