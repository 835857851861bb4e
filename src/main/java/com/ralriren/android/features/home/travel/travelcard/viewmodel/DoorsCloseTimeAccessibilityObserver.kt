/*
 * Formats the view model's actual time text into the doors-close accessibility string and writes
 * it to the target MediatorLiveData whenever a watched source emits.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class DoorsCloseTimeAccessibilityObserver(
    private val liveData: MediatorLiveData<String?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // A dash placeholder is read out as "not available".
        val flightState: Any? = when {
            // Only an exact match with the dash string is swapped for the not-available text; a
            // null value passes through to the format unchanged.
            viewModel.actualTextLiveData.value == viewModel.dashString -> viewModel.notAvailableText
            else -> viewModel.actualTextLiveData.value
        }

        liveData.value = viewModel.context.getString(
            StringResources.travel_card_accessibility_doors_close_time,
            flightState
        )
    }
}
