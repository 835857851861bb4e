/*
 * Function objects that read the view model at call time, not at construction. They build search
 * parameters with no traveler list, map an airport slot to a selected entry, and supply the fare
 * type. The mode flag is fixed when each object is created.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.controllers.FareType

import pa.BookingInfo

/**
 * Helpers that build flight search parameters from the view model's current state
 * without a traveler list.
 */
object SearchParamsFallbackLambdas {

    class FlightSearchRequestFactory internal constructor(
        private val model: FlightFinderFragmentViewModel,
        private val flightsHotel: Boolean
    ) : Function0<BookingInfo?> {
        /**
         * Passes null as the traveler list.
         */
        override fun invoke() = model.getSearchParams(flightsHotel, null)
    }

    class AirportTypeMapper internal constructor(
        private val flightsHotel: Boolean,
        private val model: FlightFinderFragmentViewModel
    ) : Function1<AirportField.AirportType, AirportField.Entry> {
        /**
         * Any type other than Primary resolves to the secondary airport.
         */
        override fun invoke(airportType: AirportField.AirportType) = when (airportType) {
            AirportField.AirportType.Primary -> if (flightsHotel) {
                // The !! throws NullPointerException if the saved airport holder has no value yet,
                // so this must be invoked only after an airport is set.
                AirportField.Entry.Selected(model.getSavedSearchFieldsTravelerPlusHotel().primaryAirport().value!!)
            } else {
                AirportField.Entry.Selected(model.getSavedSearchFields().primaryAirport().value!!)
            }
            else -> if (flightsHotel) {
                AirportField.Entry.Selected(model.getSavedSearchFieldsTravelerPlusHotel().secondaryAirport().value!!)
            } else {
                AirportField.Entry.Selected(model.getSavedSearchFields().secondaryAirport().value!!)
            }
        }
    }

    class FareTypeProvider internal constructor(
        private val model: FlightFinderFragmentViewModel
    ) : Function0<FareType?> {
        /**
         * The fare type may be null; it is returned unchanged.
         */
        override fun invoke() = model.getFareTypeValue()
    }
}
