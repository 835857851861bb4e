package com.ralriren.RalriRenAndroid.features.checkin.seatmap

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerSeatResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse
import com.ralriren.RalriRenAndroid.features.checkin.view.SeatSelectionListener
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/**
 * One traveler's seat map on one flight (written from the seat map view model, its caller): the
 * flight's cabins, the seat the traveler holds, the seats the other travelers held or chose, and
 * the traveler's new choice. A tap on a free seat chooses it, a tap on the chosen seat gives it up;
 * the [listener] hears both.
 */
class SeatMapFlight(
    val flight: PassengerFlightResponse,
    private val reservedSeat: PassengerSeatResponse?,
    chosenSeat: SeatResponse?,
    val seatMap: SeatMapResponse,
    private val listener: SeatSelectionListener,
    val mode: Mode,
    private val otherPassengerSeats: List<String>?,
    private val otherPassengerReservedSeats: List<String>?,
    private val blockedSeats: List<String>?,
    val isReadOnly: Boolean,
    val flightIndex: Int,
    val passengerIndex: Int,
    private val stringLookup: StringLookup
) {

    enum class Mode {
        CHECK_IN
    }

    enum class SeatState {
        /** Free to choose. */
        AVAILABLE,
        /** Taken, blocked or not fitted. */
        UNAVAILABLE,
        /** Held or chosen by another traveler of the trip. */
        COMPANION,
        /** The seat this traveler holds and has not changed. */
        RESERVED,
        /** This traveler's new choice. */
        CHOSEN
    }

    private var choice: SeatResponse? = chosenSeat

    fun stateOf(seat: SeatResponse): SeatState {
        val number = seat.seatNum
        return when {
            number == null -> SeatState.UNAVAILABLE
            number == choice?.seatNum -> SeatState.CHOSEN
            choice == null && number == reservedSeat?.number -> SeatState.RESERVED
            otherPassengerSeats.orEmpty().contains(number) || otherPassengerReservedSeats.orEmpty().contains(number) -> SeatState.COMPANION
            blockedSeats.orEmpty().contains(number) -> SeatState.UNAVAILABLE
            // The traveler's own seat, given up for another, is free again to them.
            number == reservedSeat?.number -> SeatState.AVAILABLE
            seat.type == "AVAILABLE" || seat.type == "FREE" -> SeatState.AVAILABLE
            else -> SeatState.UNAVAILABLE
        }
    }

    /** A tap on [seat] of the cabin [cabinType]: chooses a free seat, or gives up the chosen one. */
    fun onSeatTapped(seat: SeatResponse, cabinType: String) {
        if (isReadOnly) return
        when (stateOf(seat)) {
            SeatState.CHOSEN -> {
                choice = null
                listener.onSeatDeselected(seat, cabinType)
            }
            SeatState.AVAILABLE -> {
                choice = seat
                listener.onSeatSelected(seat, cabinType)
            }
            else -> {}
        }
    }

    /**
     * The chosen seat and whether it costs this traveler nothing (no cost for them, or a premium
     * seat free on this flight); null while nothing is chosen.
     */
    fun seatChoice(): Pair<SeatResponse, Boolean>? {
        val seat = choice ?: return null
        val cost = seat.cost[passengerIndex.toString()] ?: 0f
        return seat to (cost <= 0f || flight.premiumSeatFree)
    }
}
