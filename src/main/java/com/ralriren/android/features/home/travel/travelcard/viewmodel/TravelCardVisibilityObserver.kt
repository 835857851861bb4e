/*
 * Whenever a watched source emits, stores true in the target only when the view model's flight
 * time type is set and is not TRAVEL_CARD.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardVisibilityObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val type = viewModel.flightTimeTypeLiveData.value
        liveData.value = type != null && type != TravelCardFlightTimeComposeViewModel.CardType.TRAVEL_CARD
    }
}
