package com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel

import android.content.DialogInterface
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByNumberUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByRouteUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.MapAndSaveTrackerResponseUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.search.NumberSearch
import com.ralriren.RalriRenAndroid.features.flighttracker.search.RouteSearch
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The flight tracker search's requests and day pickers (written from the search view models).

/** Searches the flights of [flightNumber] on the day of [date] and hands the outcome to the screens. */
internal suspend fun NumberSearchRequest(
    flightTrackerByNumberUseCase: FlightTrackerByNumberUseCase,
    mapAndSaveTrackerResponseUseCase: MapAndSaveTrackerResponseUseCase,
    flightNumber: String,
    date: Date?,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) = searchRequest(mapAndSaveTrackerResponseUseCase, onSuccess, onFailure,
    { FlightTrackerEvent.FlightTrackerSearchResultsEvent(flightNumber, date, it) }) {
    flightTrackerByNumberUseCase(flightNumber, searchDay(date))
}

/** Searches the flights from [origin] to [destination] (airport codes) on the day of [date]. */
internal suspend fun RouteSearchRequest(
    flightTrackerByRouteUseCase: FlightTrackerByRouteUseCase,
    mapAndSaveTrackerResponseUseCase: MapAndSaveTrackerResponseUseCase,
    origin: String,
    destination: String,
    date: Date?,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) = searchRequest(mapAndSaveTrackerResponseUseCase, onSuccess, onFailure,
    { FlightTrackerEvent.FlightTrackerSearchResultsEvent(mapAndSaveTrackerResponseUseCase.airport(origin),
        mapAndSaveTrackerResponseUseCase.airport(destination), date, it) }) {
    flightTrackerByRouteUseCase(origin, destination, searchDay(date))
}

/** The day the backend takes, in the device's time zone, e.g. 2027-01-15. */
private fun searchDay(date: Date?): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date ?: Date())

/**
 * The flights found (none for the backend's no-record error) go to the screens as results; any other
 * error as a failure.
 */
private suspend fun searchRequest(
    mapAndSaveTrackerResponseUseCase: MapAndSaveTrackerResponseUseCase,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    results: suspend (List<FlightTrackerLegFlight>?) -> FlightTrackerEvent,
    fetch: suspend () -> FlightTrackerResponse
) {
    val event = try {
        results(mapAndSaveTrackerResponseUseCase.map(fetch()))
    } catch (e: Exception) {
        val noRecord = (e as? HttpException)?.response()?.errorBody()?.string()?.contains(FlightTrackerDataController.JB_NO_RECORD) == true
        if (noRecord) results(null) else FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
    }
    mapAndSaveTrackerResponseUseCase.publish(event)
    if (event is FlightTrackerEvent.FlightTrackerSearchFailureEvent) onFailure() else onSuccess()
}

/** Looks up the saved route's airports and shows them. */
internal suspend fun RouteQueryRequest(viewModel: FlightTrackerSearchByRouteViewModel, query: RouteSearch.RouteQuery) {
    val origin = query.origin?.let { viewModel.getAirportUseCase(it) }
    val destination = query.destination?.let { viewModel.getAirportUseCase(it) }
    withContext(Dispatchers.Main) { viewModel.updateAirports(origin, destination) }
}

/** The day picker's items are yesterday, today and tomorrow, in [DateFormatUtils.DayOption]'s order. */
internal class NumberDayPickerListener(private val viewModel: FlightTrackerSearchByNumberViewModel) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) =
        viewModel.applyQuery(NumberSearch.NumberQuery(viewModel.flightNumber.value, DateFormatUtils.DayOption.values()[which].name))
}

internal class RouteDayPickerListener(private val viewModel: FlightTrackerSearchByRouteViewModel) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) =
        viewModel.applyQuery(RouteSearch.RouteQuery(null, null, DateFormatUtils.DayOption.values()[which].name))
}
