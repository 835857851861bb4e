/*
 * Recomputes a visibility flag on each emission: a null flight time type or the TRAVEL_CARD type
 * gives false, and any other type gives true.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardVisibilityRefreshObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val type = viewModel.flightTimeTypeLiveData.value
        liveData.value = type != null && type != TravelCardFlightTimeComposeViewModel.CardType.TRAVEL_CARD
    }
}
