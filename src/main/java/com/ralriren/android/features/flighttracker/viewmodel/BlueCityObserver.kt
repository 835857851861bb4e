/*
 * On each source change, it rereads the card flight and publishes whether the flight's departure
 * airport is flagged as a blue city.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class BlueCityObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val model: FlightTrackerTravelCardViewModel = model
        val flight: FlightInfo? = model.cardSource.value

        // A null flight, label or departure airport yields false, as do unavailable data and a
        // suppressed flight. The label test reads arrivalAirportLabel.
        val isBlueCity = flight != null &&
                !model.isDataUnavailable &&
                model.arrivalAirportLabel.value == true &&
                !flight.isSuppressed() &&
                flight.departureAirport()?.isBlueCity == true

        this.liveData.setValue(isBlueCity)
    }
}
