/*
 * Rebuilds the styled gate text from the current card whenever an attached source changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import android.text.Spanned
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class SpannedStatusObserver(
    private val liveData: MediatorLiveData<Spanned?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // Only a missing card substitutes the dash; otherwise the card's gate goes to
        // buildGateText unchanged.
        liveData.value = model.cardSource.value?.let { model.buildGateText(it.gate) }
            ?: model.buildGateText(model.dashText)
    }
}
