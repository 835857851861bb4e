package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class PrimaryAirportObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Only an explicit true selects the flights-plus-hotel fields; null or false falls back to
        // the plain flight search fields.
        liveData.value =  if (model.flightsHotelMode.value == true) {
            model.getSavedSearchFieldsTravelerPlusHotel().primaryAirport()
        } else {
            model.getSavedSearchFields().primaryAirport()
        }
    }
}
