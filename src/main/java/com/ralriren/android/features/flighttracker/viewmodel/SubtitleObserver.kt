/*
 * Publishes a subtitle that joins the status label and departure gate, or null when data is
 * unavailable.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class SubtitleObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        val text = if (model.isDataUnavailable) {
            null
        } else {
            // A null flow value is written as the text null by %s. For example, "Delayed" with no
            // gate gives "Delayed, null".
            String.format(
                "%s, %s",
                model.statusLabelFlow.value,
                model.departureGateFlow.value
            )
        }
        liveData.setValue(text)
    }
}
