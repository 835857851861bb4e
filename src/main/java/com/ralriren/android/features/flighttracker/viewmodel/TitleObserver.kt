/*
 * Publishes terminal text built by the view model from the card flight's terminal. The dash text
 * is used when there is no flight or when the terminal equals naText.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import flight.FlightInfo

class TitleObserver(
    private val liveData: MediatorLiveData<CharSequence?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val flight: FlightInfo? = model.cardSource.value
        var result: CharSequence? = null

        if (flight != null) {
            val text = if (flight.terminal() == model.naText) {
                model.dashText
            } else {
                flight.terminal()
            }

            result = model.buildTerminalTextOf(text)

            // If the builder returns null for the terminal, it is called again with the dash text.
            // The published value is then null only if that call also returns null.
            if (result == null) {
                result = model.buildTerminalTextOf(model.dashText)
            }
        } else {
            // Without a flight the dash placeholder is shown
            result = model.buildTerminalTextOf(model.dashText)
        }

        this.liveData.setValue(result)
    }
}
