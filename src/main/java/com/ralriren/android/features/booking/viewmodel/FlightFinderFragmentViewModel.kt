package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import da.StringResources

class FlightFinderFragmentViewModel {
    // Search is enabled once origin, destination and dates are set and the traveler limit is not exceeded.
    class SearchEnabledObserver(
        private val result: MediatorLiveData<Boolean>,
        private val model: FlightFinderFragmentViewModel
    ) : Observer<Any?> {
        /**
         * Every source change recomputes from the model's current state, so the incoming value is
         * ignored; a round trip needs a return date, while a null or false roundTrip skips that
         * check.
         */
        override fun onChanged(o: Any?) {
            result.setValue(
                model.originAirport.value?.value != null
                        && model.destinationAirport.value?.value != null
                        && model.departDate.value?.value != null
                        && (model.roundTrip.getValue() != true || model.returnDate.value?.value != null)
                        && !model.isTravelerLimitExceeded()
            )
        }
    }

    class MaxTravelersObserver(
        private val result: MediatorLiveData<String>,
        private val model: FlightFinderFragmentViewModel
    ) : Observer<Any?> {
        /**
         * An empty string rather than null clears the message once the traveler count is back
         * within the limit.
         */
        override fun onChanged(o: Any?) {
            result.setValue(
                if (model.isTravelerLimitExceeded()) model.stringLookup.getString(StringResources.max_travelers_exceeded) else ""
            )
        }
    }
}
