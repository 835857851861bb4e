/*
 * Sets the departure time label in the target MediatorLiveData from the view model's current
 * flight leg whenever a watched source emits, ignoring the emitted value.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DepartureTimeLabelObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        viewModel.flightLegLiveData.value?.let {
            val time: CharSequence? = when {
                // Updated times win over the original times; a missing time or a missing leg
                // becomes the dash.
                it.hasUpdatedTimes() -> {
                    it.updatedDepartureTime() ?: viewModel.dashString
                }
                else -> {
                    it.departureTime() ?: viewModel.dashString
                }
            }
            liveData.value = time
        } ?: run {
            liveData.value = viewModel.dashString
        }
    }
}
