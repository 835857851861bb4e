/*
 * On each emission from a watched source, the target receives the view model's
 * checkCanEditTravelCardTime result; the emitted value is ignored.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class TravelCardTitleForwardObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        liveData.value = viewModel.checkCanEditTravelCardTime()
    }
}
