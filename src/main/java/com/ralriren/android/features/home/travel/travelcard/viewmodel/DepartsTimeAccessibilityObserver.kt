/*
 * Builds the spoken departure-time description from the view model's banner text, airports-changed
 * flag and status text, formats them into a string resource, and writes the result to the target
 * MediatorLiveData.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class DepartsTimeAccessibilityObserver(
    private val liveData: MediatorLiveData<String?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Left empty unless airports have changed, so a dashed banner never carries a status.
        var flightStatus: CharSequence = ""
        // A dash placeholder is read out as "not available".
        val departsTime: Any? = when {
            viewModel.bannerLiveData.value == viewModel.dashString -> viewModel.notAvailableText
            else -> {
                if (viewModel.airportsChangedLiveData.value == true) {
                    flightStatus = viewModel.statusLiveData.value ?: ""
                }
                viewModel.bannerLiveData.value
            }
        }

        liveData.value = viewModel.context.getString(
            StringResources.travel_card_accessibility_departs_time,
            departsTime,
            flightStatus
        )
    }
}
