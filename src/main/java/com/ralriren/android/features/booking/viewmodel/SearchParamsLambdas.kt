/*
 * Function objects that read the view model when invoked. They build search parameters with the
 * traveler list given at construction, map an airport slot to a selected entry, and supply the
 * fare type. The list and the mode flag are captured once and reused on every call.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.controllers.FareType

import pa.BookingInfo

/**
 * Helpers that build flight search parameters from the view model's current state,
 * passing along a traveler list.
 */
object SearchParamsLambdas {

    class FlightSearchRequestFactory internal constructor(
        private val model: FlightFinderFragmentViewModel,
        private val flightsHotel: Boolean,
        private val list: ArrayList<*>?
    ) : Function0<BookingInfo?> {
        override fun invoke() = model.getSearchParams(flightsHotel, list)
    }

    class AirportTypeMapper internal constructor(
        private val flightsHotel: Boolean,
        private val model: FlightFinderFragmentViewModel
    ) : Function1<AirportField.AirportType, AirportField.Entry> {
        /**
         * Any type other than Primary maps to the secondary airport.
         */
        override fun invoke(airportType: AirportField.AirportType) = when (airportType) {
            AirportField.AirportType.Primary -> if (flightsHotel) {
                // The !! throws NullPointerException when the saved airport holder is still empty,
                // so callers need an airport set first.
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
         * Returns the view model's fare type as is, including null.
         */
        override fun invoke() = model.getFareTypeValue()
    }
}
