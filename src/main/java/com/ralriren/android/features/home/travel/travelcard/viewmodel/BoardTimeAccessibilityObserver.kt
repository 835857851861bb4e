/*
 * Formats the scheduled time text from the view model into the board-time accessibility string and
 * writes it to the target MediatorLiveData whenever a watched source emits.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class BoardTimeAccessibilityObserver(
    private val liveData: MediatorLiveData<String?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // A dash placeholder is read out as "not available".
        val boardTime: Any? = when {
            // Compared by equality, so only a value equal to the dash string is replaced; a null
            // scheduled text is passed to the format as is.
            viewModel.scheduledTextLiveData.value == viewModel.dashString -> viewModel.notAvailableText
            else -> viewModel.scheduledTextLiveData.value
        }

        liveData.value = viewModel.context.getString(
            StringResources.travel_card_accessibility_board_time,
            boardTime
        )
    }
}
