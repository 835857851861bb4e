/*
 * Posts the formatted confirmation label for the current card's leg whenever an attached source
 * changes.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import resources.StringResources

class ConfirmationTextObserver(
    private val liveData: MediatorLiveData<String?>,
    private val model: FlightTrackerTravelCardViewModel
) : Observer<Any?> {

    override fun onChanged(unused: Any?) {
        // The confirmation is passed through unchanged, so a missing card or leg hands null to the
        // formatter instead of choosing a fallback string.
        liveData.value = model.stringLookup.format(StringResources.confirmation_arg1, model.cardSource.value?.leg?.oalConfirmation)
    }
}
