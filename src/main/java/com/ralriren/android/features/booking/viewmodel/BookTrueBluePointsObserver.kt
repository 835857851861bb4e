/*
 * Rebuilds the points-toggle content description on each change by formatting a string resource
 * with the on or off label for the current points mode.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import da.StringResources

class BookTrueBluePointsObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        liveData.value =  model.getStringLookup().getFormattedString(
            StringResources.book_true_blue_points_content_description,
            if (model.pointsMode.value == true) model.getOnLabel() else model.getOffLabel()
        )
    }
}
