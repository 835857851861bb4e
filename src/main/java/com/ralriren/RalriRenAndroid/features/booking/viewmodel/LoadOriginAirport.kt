package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BaseBookFlightViewModel.AirportSource

/**
 * Only accepts LoadAirportFromDb; a PreloadedAirport source makes the cast throw ClassCastException. The result
 * is null when no airport matches.
 */
internal suspend fun loadOriginAirport(
    getAirportUseCase: GetAirportUseCase,
    airportSource: AirportSource
) : Airport? {
    val code = (airportSource as AirportSource.LoadAirportFromDb).code
    return getAirportUseCase.invoke(code)
}
