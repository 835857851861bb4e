/*
 * Holds the Compose state for one tracked flight leg's detail page and rebuilds its list rows
 * whenever the leg changes. loadFlight fetches a leg and its airports through the use case and
 * replaces the whole state. Controller events passed to eventListener then either merge an update
 * for the same flight number or clear the loading flag after a search failure. refreshFlight,
 * showNotificationDetail and toggleWatchList send requests to the data or watch-list controllers
 * and rebuild the rows from the stored leg. Both lateinit child view models must be assigned
 * before any call that builds rows for a non-null leg.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.lifecycle.f_2
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.controllers.FlightTrackerDataController
import com.ralriren.android.data.controllers.FlightTrackerEvent
import com.ralriren.android.data.controllers.WatchListController
import com.ralriren.android.data.dao.model.FullFlightTrackerLeg
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.FlightTrackerLeg
import com.ralriren.android.data.local.usecase.flighttrackerleg.GetFlightTrackerLegUseCase
import com.ralriren.android.features.home.travel.travelcard.viewmodel.TravelCardFlightTimeComposeViewModel

import ke.AirportDateFormatter

import cc.FlightTrackerDetailUiState

import kotlinx.coroutines.launch

import ma.BaseViewModel
import ma.HomeUiState

class FlightTrackerDetailPageComposeViewModel(
    private val flightTrackerDataController: FlightTrackerDataController,
    private val watchListController: WatchListController,
    private val getFlightTrackerLegUseCase: GetFlightTrackerLegUseCase,
) : BaseViewModel(), f_2 {
    /**
     * Both lateinit properties are read by buildListItems. Reading either before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var flightTrackerTravelCardViewModel: FlightTrackerTravelCardViewModel

    lateinit var travelCardFlightTimeComposeViewModel: TravelCardFlightTimeComposeViewModel

    /**
     * Set by loadFlight and copied into every WatchList row built afterwards, including rebuilds
     * caused by events.
     */
    private var notifyWhenAvailable = false // Notify when available value
    override val defaultState: HomeUiState = HomeUiState.Empty

    private val uiState = mutableStateOf(FlightTrackerDetailUiState())
    val uiStateFlow: State<FlightTrackerDetailUiState> = uiState

    private fun buildListItems(
        leg: FlightTrackerLeg?,
        originAirport: Airport?,
        destinationAirport: Airport?,
    ): List<FlightTrackerListItem> {
        // With no leg, the rows are empty and neither child view model is touched.
        if (leg == null) return emptyList()

        return mutableListOf<FlightTrackerListItem>().apply {
            // The child view models are updated as a side effect of each rebuild, so they always
            // show the same leg as the rows.
            flightTrackerTravelCardViewModel.updateLegWithDefaults(
                leg,
                originAirport,
                destinationAirport
            )
            travelCardFlightTimeComposeViewModel.updateFlightLeg(
                leg,
                originAirport,
                destinationAirport
            )

            // A non-null leg always yields exactly two rows, a Divider followed by a WatchList.
            add(FlightTrackerListItem.Divider)

            val notifyWhenAvailableValue = notifyWhenAvailable
            // A null receivingNotifications counts as false.
            val listItem = FlightTrackerListItem.WatchList(
                inWatchList = leg.inWatchList,
                willNotifyWhenAvailable = leg.receivingNotifications == true,
                notifyWhenAvailable = notifyWhenAvailableValue
            )
            add(listItem)
        }
    }

    // Helper to rebuild the list items from the stored flightTrackerLeg data
    private fun updateUiState() {
        // Rebuilds from the stored leg and airports so that controller-side changes reach the
        // rows. isLoading and the other fields are kept.
        uiState.value = uiState.value.let {
            it.copy(
                listItems = buildListItems(
                    it.flightTrackerLeg,
                    it.originAirport,
                    it.destinationAirport
                )
            )
        }
    }

    /**
     * Used to handle flight tracker data controller events
     */
    val eventListener: Observer<FlightTrackerEvent> = Observer(this::dispatchEvent)

    /**
     * Only update and search-failure events change state; every other event type is ignored.
     */
    private fun dispatchEvent(event: FlightTrackerEvent) = when (event) {
        is FlightTrackerEvent.FlightTrackerUpdateEvent -> onFlightUpdated(event)
        is FlightTrackerEvent.FlightTrackerSearchFailureEvent -> onSearchFailure(event)
        else -> {
        }
    }

    /**
     * Handle search failure
     */
    private fun onSearchFailure(event: FlightTrackerEvent.FlightTrackerSearchFailureEvent) {
        uiState.value = uiState.value.copy(isLoading = false)
    }

    /**
     * Handle the FlightTrackerUpdateEvent
     */
    private fun onFlightUpdated(event: FlightTrackerEvent.FlightTrackerUpdateEvent) {
        // If no leg or either airport is stored yet, the update is dropped entirely and isLoading
        // keeps its current value.
        val oldLeg = uiState.value.flightTrackerLeg
            ?: return

        val originAirport = uiState.value.originAirport
            ?: return

        val destinationAirport = uiState.value.destinationAirport
            ?: return

        // Only the first leg of the update is used; an empty legs list throws
        // IndexOutOfBoundsException.
        val newLeg = event.flight.legs[0]

        // Updates for a different flight number are ignored.
        if (oldLeg.flightNo != newLeg.flightNo) return

        // Create the new state object
        val newState = uiState.value.copy(
            isLoading = false,
            listItems = buildListItems(newLeg, originAirport, destinationAirport),
            flightTrackerLeg = newLeg
        )

        // The stored airports are kept and only the leg and rows are replaced.
        uiState.value = newState
    }

    // Load the flight leg for the legIndex
    fun loadFlight(legIndex: Int, notifyWhenAvailable: Boolean) {
        viewModelScope.launch {
            // Assigned before the suspending load so that the rows built after it see the new
            // flag.
            this@FlightTrackerDetailPageComposeViewModel.notifyWhenAvailable =
                notifyWhenAvailable

            val fullLeg: FullFlightTrackerLeg? = getFlightTrackerLegUseCase(legIndex)

            val leg = fullLeg?.flightTrackerLeg
            val originFullAirport = fullLeg?.originFullAirport?.airport
            val originAirport = originFullAirport
            val destinationFullAirport = fullLeg?.destinationFullAirport?.airport
            val destinationAirport = destinationFullAirport

            val listItems = buildListItems(leg, originAirport, destinationAirport)

            // A fresh state replaces the old one rather than copying it. A null result leaves the
            // leg and airports null and the rows empty.
            uiState.value = FlightTrackerDetailUiState(
                isLoading = false,
                listItems = listItems,
                flightTrackerLeg = leg,
                originAirport = originAirport,
                destinationAirport = destinationAirport
            )
        }
    }

    fun refreshFlight() {
        viewModelScope.launch {
            val oldState = uiStateFlow.value

            // Stays true until a matching update event or a search-failure event arrives.
            uiState.value = oldState.copy(isLoading = true)
            // The date is formatted as yyyy-MM-dd using the origin offset, which falls back to 0
            // seconds when no leg is stored.
            flightTrackerDataController.events.value =
                FlightTrackerEvent.FlightTrackerDetailRefreshEvent(
                    AirportDateFormatter.format(
                        "yyyy-MM-dd",
                        oldState.originAirport,
                        oldState.flightTrackerLeg?.originTimeOffsetSeconds ?: 0,
                        true
                    )
                )
        }
    }

    fun showNotificationDetail() {
        val leg = uiState.value.flightTrackerLeg
            ?: return

        // updateUiState is passed as the callback so the rows are rebuilt once the notification
        // detail finishes.
        flightTrackerDataController.events.value =
            FlightTrackerEvent.FlightTrackerDetailNotificationEvent(leg) { updateUiState() }
    }

    fun toggleWatchList(inWatchList: Boolean) {
        val leg = uiState.value.flightTrackerLeg ?: return

        // The argument is the current membership, so true removes the leg and false adds it.
        if (inWatchList) watchListController.removeFlight(leg)
        else watchListController.addFlight(leg)

        updateUiState()
    }
}
