package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R

class TruePointsDescriptionObserver<in T>(
    private val result: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<T> {

    /**
     * Only an explicit true selects the points-on description; null and false both yield the
     * points-off wording inside the same formatted content description.
     */
    override fun onChanged(t: T) {
        result.value = model.getStringLookupOf().getFormattedString(
            R.string.book_true_blue_points_content_description,
            if (model.usePoints.value == true) model.getPointsOnDescriptionOf()
            else model.getPointsOffDescriptionOf()
        )
    }
}
