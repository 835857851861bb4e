/*
 * Turns a booking step into a preloaded airport source. It reads the view model's origin or
 * destination value each time it is invoked, so the result follows the airport selected at that
 * moment.
 */
package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BaseBookFlightViewModel

/**
 * Maps a [BaseBookFlightViewModel.BookingStep] to the corresponding [BaseBookFlightViewModel.AirportSource],
 * built from the selected origin or destination airport.
 */
class AirportForTypeMapper internal constructor(
    private val model: FlightFinderFragmentViewModel,
) : (BaseBookFlightViewModel.BookingStep) -> BaseBookFlightViewModel.AirportSource {
    override fun invoke(airportType: BaseBookFlightViewModel.BookingStep): BaseBookFlightViewModel.AirportSource {
        // Only Waiting maps to the origin and every other step maps to the destination. The chosen
        // airport must already be set, or !! throws.
        return if (airportType == BaseBookFlightViewModel.BookingStep.Waiting) {
            BaseBookFlightViewModel.AirportSource.PreloadedAirport(model.originAirport.value!!)
        } else {
            BaseBookFlightViewModel.AirportSource.PreloadedAirport(model.destinationAirport.value!!)
        }
    }
}
