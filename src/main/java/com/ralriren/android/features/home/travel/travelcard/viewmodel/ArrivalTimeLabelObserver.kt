/*
 * Sets the arrival time label in the target MediatorLiveData whenever a watched source emits,
 * using the flight leg currently held by the view model rather than the emitted value.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ArrivalTimeLabelObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        viewModel.flightLegLiveData.value?.let {
            val time: CharSequence? = when {
                // Updated times take priority; a missing time or a missing leg becomes the dash.
                it.hasUpdatedTimes() -> {
                    it.updatedArrivalTime() ?: viewModel.dashString
                }
                else -> {
                    it.arrivalTime() ?: viewModel.dashString
                }
            }
            liveData.value = time
        } ?: run {
            liveData.value = viewModel.dashString
        }
    }
}
