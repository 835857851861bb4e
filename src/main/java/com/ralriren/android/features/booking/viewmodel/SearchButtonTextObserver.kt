package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import da.StringResources

class SearchButtonTextObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Button text switches on flightsHotelMode; null selects the flights-only label.
        liveData.value = model.getStringLookup().getString(
            if (model.flightsHotelMode.value == true) StringResources.search_flights_hotel else StringResources.search_flights
        )
    }
}
