/*
 * Sets the departure gate label in the target MediatorLiveData from the view model's current
 * flight leg whenever a watched source emits.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DepartureGateLabelObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        viewModel.flightLegLiveData.value?.let {
            val gate: CharSequence? = when {
                // When the leg has updated times, the gate is shown as the dash even if a gate is
                // known.
                it.hasUpdatedTimes() -> {
                    viewModel.dashString
                }
                else -> {
                    it.gate() ?: viewModel.dashString
                }
            }
            liveData.value = gate
        } ?: run {
            liveData.value = viewModel.dashString
        }
    }
}
