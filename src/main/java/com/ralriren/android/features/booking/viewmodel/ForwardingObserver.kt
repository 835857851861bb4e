/*
 * Ignores the emitted value and replaces the mediator's value with the view model's current
 * traveler summary on each change.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ForwardingObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.value = model.getTravelerSummary()
    }
}
