/*
 * Joins the model's time-status and gate-terminal values into one comma-separated line whenever an
 * attached source changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CityPairObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // Tablet navigation posts null instead of the joined line.
        liveData.value = if (model.isTabletNavigation) null else "${model.timeStatusFlow.value}, ${model.gateTerminalFlow.value}"
    }
}
