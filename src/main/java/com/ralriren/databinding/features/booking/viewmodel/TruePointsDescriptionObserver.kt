/*
 * Publishes a formatted points content description into a mediator, choosing the on or off
 * description by the view model's use-points flag.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class TruePointsDescriptionObserver(
    private val result: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A null use-points value selects the off description.
        result.value = model.stringLookup.getFormattedString(
            R.string.book_true_blue_points_content_description,
            if (model.usePoints.value == true) model.pointsOnDescription
            else model.pointsOffDescription
        )
    }
}
