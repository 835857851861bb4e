/*
 * Holds a pending flight search and, when it runs, checks the user's trips and the remote flight
 * tracker for that flight. If no search parameters are set, it reports instead whether any flights
 * are being watched. setSearchParams has to be called before search for a lookup to take place. A
 * lookup posts the matching trip (upcoming first, then past) or a Here state to state. It then
 * fetches tracker details on the IO dispatcher and posts the resulting event to the data
 * controller's events.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.FlightTrackerDataController
import com.ralriren.android.data.controllers.FlightTrackerEvent
import com.ralriren.android.data.controllers.WatchListController
import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.local.usecase.itinerary.mytrips.LoadMyTripsUseCase
import com.ralriren.android.data.local.usecase.itinerary.mytrips.MyTrips
import com.ralriren.android.data.remote.usecase.flighttracker.FlightTrackerByNumberUseCase
import dateformat.AirportDateFormatter
import base.BaseViewModel
import retrofit2.HttpException
import usecase.FlightTrackerResponseMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Acts as a CoroutineScope backed by mainScope, but launchFlightSearch runs in viewModelScope
 * instead.
 */
class FlightTrackerDefaultViewModel(
    private val watchListController: WatchListController,
    private val loadMyTripsUseCase: LoadMyTripsUseCase,
    private val flightTrackerByNumberUseCase: FlightTrackerByNumberUseCase,
    private val flightTrackerDataController: FlightTrackerDataController,
    private val mapAndSaveTrackerResponseUseCase: FlightTrackerResponseMapper
) : BaseViewModel(), CoroutineScope {

    /**
     * Both values stay null until setSearchParams sets them, and nothing here clears them
     * afterwards.
     */
    private var searchDate: String? = null
    private var searchFlight: String? = null

    private val mainScope = MainScope()

    /**
     * Starts as Here with isPopBackstack false and is written only through postValue, which can be
     * called from any thread.
     */
    val state: MutableLiveData<SearchState> = MutableLiveData(SearchState.Here())

    sealed class SearchState {
        data class Here(val isPopBackstack: Boolean = false) : SearchState()
        object WatchedFlights : SearchState()
        data class MyTripsDetail(
            val isUpcoming: Boolean,
            val recordLocator: String
        ) : SearchState()

        object NoWatchedFlights : SearchState()
    }

    fun setSearchParams(date: String, flight: String) {
        searchDate = date
        searchFlight = flight
    }

    fun search() {
        val date = searchDate
        val flight = searchFlight
        // A lookup runs only when both values are set; otherwise the watch list decides between
        // WatchedFlights and NoWatchedFlights.
        if (date != null && flight != null) {
            launchFlightSearch(date, flight)
        } else {
            state.postValue(
                if (watchListController.hasWatchedFlights()) SearchState.WatchedFlights
                else SearchState.NoWatchedFlights
            )
        }
    }

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * Returns true only if e is an HttpException whose error body contains the marker text. A
     * failed cast, a missing body or any other exception while reading it gives false.
     */
    private fun containsNoRecordMarker(e: Exception): Boolean {
        try {
            return (e as HttpException).response()?.errorBody()?.string()?.contains("JB_NO_RECORD") ?: false
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Upcoming itineraries are searched first, and past ones only when none of those match. For
     * example, a flight found only in a past trip gives MyTripsDetail(false, locator), and no
     * match at all gives Here().
     */
    private fun resolveMyTripsState(myTrips: MyTrips, date: String, flight: String): SearchState {
        var pastOrUpcomingRecordLocator = findRecordLocator(myTrips.upcomingItineraries, date, flight)
        var isUpcoming = true
        if (pastOrUpcomingRecordLocator == null) {
            isUpcoming = false
            pastOrUpcomingRecordLocator = findRecordLocator(myTrips.pastItineraries, date, flight)
        }
        return if (pastOrUpcomingRecordLocator != null) SearchState.MyTripsDetail(isUpcoming, pastOrUpcomingRecordLocator)
        else SearchState.Here()
    }

    private fun findRecordLocator(
        itineraries: List<FullItinerary>,
        date: String,
        flight: String
    ): String? {
        itineraries.forEach { itinerary ->
            itinerary.segments.forEach {
                it.legs.forEach {
                    if (it.itineraryLeg.flightNumber == flight) {
                        // The format is built per leg from its departure airport with the pattern
                        // yyyy-MM-dd, so date must use that same pattern for the string comparison
                        // to succeed. The first match in list order ends the whole search.
                        val format = AirportDateFormatter.getDateFormat("yyyy-MM-dd", it.departureAirport)
                        if (it.itineraryLeg.flightDate != null &&
                            format.format(it.itineraryLeg.flightDate) == date) {
                            return itinerary.itinerary.recordLocator
                        }
                    }
                }
            }
        }
        return null
    }

    private suspend fun fetchFlightDetails(date: String, flight: String): FlightTrackerEvent {
        // An empty flight number skips the network call and gives the failure event straight away.
        return if (flight.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                // Every exception from the use case ends as a null response, which leads to the
                // failure event.
                val searchResponse = try {
                    flightTrackerByNumberUseCase(flight, date)
                } catch (e: Exception) {
                    //No record
                    if (containsNoRecordMarker(e)) null
                    else null
                }

                if (searchResponse == null) {
                    FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
                } else {
                    // Only the first mapped tracker's legs are used. Missing or empty legs give a
                    // failure event; otherwise the detail event starts at index 0.
                    val trackers = mapAndSaveTrackerResponseUseCase(searchResponse)
                    val legs = trackers.firstOrNull()?.legs?.toList()
                    if (legs.isNullOrEmpty()) FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
                    else FlightTrackerEvent.FlightTrackerDetailEvent(legs, 0)
                }
            }
        } else FlightTrackerEvent.FlightTrackerSearchFailureEvent(null)
    }

    private fun launchFlightSearch(date: String, flight: String): Job =
        viewModelScope.launch {
            val myTripsState =
                loadMyTripsUseCase()
                    .let { resolveMyTripsState(it, date, flight) }
                    .let {
                        // A search with no matching trip posts Here with isPopBackstack true,
                        // unlike the initial state.
                        if (it is SearchState.Here) SearchState.Here(true)
                        else it
                    }
            // This is posted before the tracker fetch, so observers see the trip result before the
            // tracker event arrives on events.
            state.postValue(myTripsState)

            fetchFlightDetails(date, flight)
                .also { flightTrackerDataController.events.postValue(it) }
        }
}
