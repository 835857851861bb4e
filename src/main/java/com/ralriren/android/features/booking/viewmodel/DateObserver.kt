/*
 * Rebuilds the date range label from the current depart and return dates whenever either source
 * changes.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DateObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val model: FlightFinderFragmentViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Either date can be null when unset; nulls are passed straight to formatRangeLabel.
        liveData.value = model.formatRangeLabel(
            model.departDate.value?.value, model.returnDate.value?.value
        )
    }
}
