/*
 * Reacts when the check-in session has prepared the seat map screen. If the session has a seat map
 * for the passenger's flight ordinal, it builds a SeatMapState from that map, the passenger's
 * saved seat for the current flight, and the values held in the atomic references. It then stores
 * that state per passenger response and emits SeatMapLoaded. A missing map, or a request to skip
 * the screen, shows the seat map error instead. Both paths clear loading first.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.client.checkin.CheckInScreen
import com.ralriren.android.data.remote.client.checkin.ScreenPreparationCallback
import com.ralriren.android.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.android.data.remote.model.checkin.response.SeatResponse

import java.util.concurrent.atomic.AtomicReference

import seatmap.SeatMapState

/** Callback on seat map screen loaded. Updates seat map data. */
class SeatMapScreenCallback internal constructor(
    private val model: CheckInSeatMapViewModel,
    private val response: PassengerFlightResponse?,
    private val seatRef: AtomicReference<SeatResponse?>,
    private val index: Int,
    private val initialsRef: AtomicReference<String?>,
) : ScreenPreparationCallback {
    override suspend fun onScreenPrepared(screen: CheckInScreen) {
        model.loading.value = false

        // A null seat map falls through to the run block, which disables continuing and shows the
        // error.
        model.session.getSeatMap(response?.flightOrdinal)?.let { seatMap ->
            val resp = model.seatsByPassenger[model.passengerIndex]?.get(model.flightIndex)

            // The atomic references are read once here, so later changes to them do not reach this
            // state.
            val seatMapState = SeatMapState(
                currentPassenger = response!!,
                passengerSeat = resp,
                seat = seatRef.get(),
                seatMap = seatMap,
                model = model,
                seatMapFlow = SeatMapState.SeatMapFlow.CHECK_IN,
                seatNumberToInitials = model.seatNumberToInitials,
                seatInitialsByNumber = model.seatInitialsByNumber,
                inTutorial = null,
                flightIndex = model.flightIndex,
                index = index,
                initials = initialsRef.get()
            )

            // response is non-null at this point because the !! above would have thrown otherwise.
            model.seatMapsByFlight.put(response, seatMapState)

            model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.SeatMapLoaded(seatMapState)
            model.continueState.value = true
            // On success, continuing is enabled while nextButtonState is set to false.
            model.nextButtonState.value = false
        } ?: run {
            model.continueState.value = false
            model.showSeatMapErrorOf()
        }
    }

    /**
     * Skipping is handled like a missing seat map.
     */
    override suspend fun onShouldSkipScreen() {
        model.loading.value = false
        model.continueState.value = false
        model.showSeatMapErrorOf()
    }
}
