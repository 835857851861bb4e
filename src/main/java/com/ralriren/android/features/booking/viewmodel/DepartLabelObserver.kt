/*
 * Sets the depart label to the combined depart-and-return string for round trips and to the
 * depart-only string otherwise, refreshing on each change.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import da.StringResources

class DepartLabelObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.value = model.getStringLookup().getString(
            if (model.roundTrip.value == true) StringResources.depart_return else StringResources.depart
        )
    }
}
