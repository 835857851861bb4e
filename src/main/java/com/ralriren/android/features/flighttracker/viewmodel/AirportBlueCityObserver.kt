/*
 * On each source change, it rereads the card flight and publishes whether the flight's arrival
 * airport is flagged as a blue city.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class AirportBlueCityObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val model: FlightTrackerTravelCardViewModel = model
        val flight: FlightInfo? = model.cardSource.value

        // Checks stop at the first failure, so isSuppressed and arrivalAirport run only on a
        // non-null flight. A null label or null airport yields false.
        val isBlueCity = flight != null &&
                !model.isDataUnavailable &&
                model.arrivalAirportLabel.value == true &&
                !flight.isSuppressed() &&
                flight.arrivalAirport()?.isBlueCity == true

        this.liveData.setValue(isBlueCity)
    }
}
