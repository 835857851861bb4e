/*
 * Builds a fresh BookingInfo from the flight finder's current selections each time it is invoked.
 * Live data values are read at call time, and anything unset becomes an empty string or 0L.
 */
package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.core.booking.model.BookingInfo

/**
 * Provides a [BookingInfo] instance for the current search.
 * Aggregates data from origin, destination, dates, passengers, and promo code live data.
 */
class SearchStateSupplier internal constructor(
    private val model: FlightFinderFragmentViewModel,
) : () -> BookingInfo {
    override fun invoke(): BookingInfo {
        val originAirport = model.originAirport.value
        val originAirportCode = originAirport?.code ?: ""
        val originCountryCode = originAirport?.country ?: ""
        val destinationAirport = model.destinationAirport.value
        val destinationAirportCode = destinationAirport?.code ?: ""
        val destinationCountryCode = destinationAirport?.country ?: ""
        val departureDate = model.departDate.value?.time ?: 0L
        // A return date is sent only for round trips. For example, if roundTrip is null or false
        // the value is 0L even when a return date is stored, and a round trip with no return date
        // also gives 0L.
        val returnDate = if (model.roundTrip.value == true) model.returnDate.value?.time ?: 0L else 0L
        val promoCode = model.promoCode.value ?: ""
        // The arguments are positional, so their order must match the BookingInfo constructor.
        return BookingInfo(
            originAirportCode, originCountryCode,
            destinationAirportCode, destinationCountryCode,
            departureDate, returnDate,
            model.getAdults(), model.getChildren(), model.getInfantCount(),
            promoCode
        )
    }

}
