/*
 * Each emission from a watched source replaces the target's value with the label currently
 * computed by the view model's getLabelOf.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardLabelForwardObserver(
    private val liveData: MediatorLiveData<String?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.value = viewModel.getLabelOf()
    }
}
