/*
 * Rebuilds the styled terminal text from the current card whenever an attached source changes,
 * substituting the model's dash text where no terminal can be shown.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import android.text.Spanned
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class SpannedLocationObserver(
    private val liveData: MediatorLiveData<Spanned?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // A null card also falls back to the dash text, so buildTerminalText is called on every
        // change.
        liveData.value = with(model.cardSource.value) {
            // A "not available" terminal is shown as a dash
            this?.let { info ->
                if (info.terminal == model.naText) model.buildTerminalText(model.dashText)
                else model.buildTerminalText(info.terminal)
            } ?: model.buildTerminalText(model.dashText)
        }
    }
}
