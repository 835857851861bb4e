package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.features.booking.bookerTitle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Updates [target] with the destination airport's booker title whenever the observed source changes.
 */
class DestinationBookerTitleObserver(
    private val target: MediatorLiveData<String?>,
    private val model: FlightFinderFragmentViewModel,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // The value passed in is ignored; the title always comes from the destination airport, and
        // a missing airport sets null.
        target.value = model.destinationAirport.value?.bookerTitle
    }
}
