/*
 * Relays any emission from a watched source by recomputing the travel card status in the view
 * model and storing it in the target.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardStatusRelayObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.value = viewModel.getTravelCardStatus()
    }
}
