/*
 * Hides the bound view in flights-plus-hotel mode and shows it otherwise, re-evaluated whenever a
 * source emits.
 */
package com.ralriren.android.features.booking.viewmodel

import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class VisibilityObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // INVISIBLE keeps the view's layout space, unlike GONE; a null mode makes it VISIBLE.
        liveData.value =  if (model.flightsHotelMode.value == true) View.INVISIBLE else View.VISIBLE
    }
}
