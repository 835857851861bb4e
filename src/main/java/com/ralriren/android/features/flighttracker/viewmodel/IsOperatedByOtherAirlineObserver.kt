/*
 * Decides whether the other-airline notice applies to the current card whenever an attached source
 * changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class IsOperatedByOtherAirlineObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        with(model) {
            // True only when the card's flag is exactly true and its status text differs from the
            // operated-by-another-airline string; a null card or flag gives false.
            liveData.value =
                cardSource.value?.isOperatedByOtherAirline == true && cardSource.value?.status != stringLookup.getString(
                    StringResources.operated_by_another_airline
                )
        }
    }
}
