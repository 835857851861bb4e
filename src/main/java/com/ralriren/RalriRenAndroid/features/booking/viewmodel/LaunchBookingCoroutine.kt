/*
 * Runs the launch-booking flow as a suspend function over a CoroutineScope. It takes the active
 * fare and resolves the origin and destination airports. It then asks the view model's
 * launch-booking use case which path to take and hands the result to the matching view model
 * method. Airports that are not preloaded are read on the IO dispatcher before the use case runs.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import android.content.Context
import com.ralriren.RalriRenAndroid.core.booking.model.BookingInfo
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.utilities.exhaustive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LaunchBookingCoroutine(
  private val activeFare: () -> BookingInfo,
  private val airportSource: (BaseBookFlightViewModel.BookingStep) -> BaseBookFlightViewModel.AirportSource,
  private val fareType: () -> FareType,
  private val viewModel: BaseBookFlightViewModel,
  private val callAnalytics: ((Context) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val bookingInfo = activeFare()

    // The Waiting step supplies the origin and the Finished step the destination. The two are
    // resolved one after the other, not in parallel.
    val origin = when (val source = airportSource(BaseBookFlightViewModel.BookingStep.Waiting)) {
      is BaseBookFlightViewModel.AirportSource.PreloadedAirport -> source.airport
      is BaseBookFlightViewModel.AirportSource.LoadAirportFromDb ->
        withContext(Dispatchers.IO) { viewModel.loadAirport(source) }
    }

    val destination = when (val source = airportSource(BaseBookFlightViewModel.BookingStep.Finished)) {
      is BaseBookFlightViewModel.AirportSource.PreloadedAirport -> source.airport
      is BaseBookFlightViewModel.AirportSource.LoadAirportFromDb ->
        withContext(Dispatchers.IO) { viewModel.loadAirport(source) }
    }

    val selectedFareType = fareType()
    // Only FareType.POINTS counts as a miles booking; any other fare type passes false.
    val isMilesBooking = selectedFareType == FareType.POINTS
    // An Empty result ends the flow by reporting Complete, with no further booking call.
    when (val result = viewModel.launchBookingUseCase(isMilesBooking) { viewModel.launchBookingCallback(origin, destination) }) {
      is LaunchBookingUseCase.Response.Result.Route -> viewModel.launchBookingFromRoute(result.route, bookingInfo, selectedFareType, callAnalytics)
      is LaunchBookingUseCase.Response.Result.Info -> viewModel.launchBookingFromInfo(bookingInfo, origin, destination, selectedFareType, callAnalytics)
      is LaunchBookingUseCase.Response.Result.Empty -> viewModel.bookingResult.value = BaseBookFlightViewModel.BookingEvent.BookingOutcome.Complete
    }.exhaustive
  }
}
