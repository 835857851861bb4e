/*
 * Rebuilds a departure-city accessibility string into the given MediatorLiveData whenever any
 * attached source emits, reading the model's current card instead of the emitted value.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class DepartureCityAccessibilityObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // City and code are formatted together only when the card has a departure city code; a
        // null card, code or city falls back to the not-available string, so the posted value is
        // never null.
        liveData.value =
            model.cardSource.value?.departureCity.takeIf { model.cardSource.value?.departureCityCode != null }?.let { departureCity ->
                model.stringLookup.format(
                    StringResources.travel_card_accessibility_departure_city, departureCity, model.cardSource.value?.departureCityCode
                )
            } ?: model.stringLookup.getString(StringResources.travel_card_accessibility_not_available)
    }
}
