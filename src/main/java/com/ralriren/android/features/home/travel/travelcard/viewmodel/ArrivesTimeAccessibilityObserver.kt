/*
 * Builds the spoken description of the arrival time from the view model's arrival label, change
 * flag and sequence text, formats them into a string resource, and writes the result to the target
 * MediatorLiveData.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class ArrivesTimeAccessibilityObserver(
    private val liveData: MediatorLiveData<String?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Stays empty unless times have changed, so the second format argument is also blank in
        // the dash case.
        var sequence: CharSequence = ""
        // A dash placeholder is read out as "not available".
        val arrivesTime: Any? = when {
            viewModel.arrivalLabelLiveData.value == viewModel.dashString -> viewModel.notAvailableText
            else -> {
                if (viewModel.timesChangedLiveData.value == true) {
                    sequence = viewModel.sequenceLiveData.value ?: ""
                }
                viewModel.arrivalLabelLiveData.value
            }
        }

        liveData.value = viewModel.context.getString(
            StringResources.travel_card_accessibility_arrives_time,
            arrivesTime,
            sequence
        )
    }
}
