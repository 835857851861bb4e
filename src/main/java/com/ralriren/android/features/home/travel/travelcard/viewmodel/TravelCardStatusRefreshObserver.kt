/*
 * Whenever a watched source emits, the target MediatorLiveData is refreshed with the travel card
 * status freshly computed by the view model.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardStatusRefreshObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.value = viewModel.getTravelCardStatus()
    }
}
