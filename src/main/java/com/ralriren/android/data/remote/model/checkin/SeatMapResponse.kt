package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.CabinResponse
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import com.ralriren.android.data.remote.model.checkin.response.GetSeatMapResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerSeatGroupResponse
import com.ralriren.android.utilities.Currency
import kotlin.jvm.JvmField

data class SeatMapResponse(
        @SerializedName("flight")
        @JvmField
        var flight: FlightResponse? = null,

        @SerializedName("cabins")
        @JvmField
        var cabins: List<CabinResponse>? = null,

        @SerializedName("passengerSeatGroups")
        @JvmField
        var passengerSeatGroups: List<PassengerSeatGroupResponse>? = null,

        @SerializedName("legend")
        @JvmField
        var legend: List<LegendItem>? = null,

        @SerializedName("passengerSeatDetails")
        @JvmField
        var passengerSeatDetails: List<PassengerSeatDetailResponse>? = null
) {
    /**
     * Seat numbers of all seats that are not blocked, unavailable or unfitted.
     */
    private val availableSeatMapFromResponse: Set<String>
        get() {

            val list = mutableSetOf<String>()
            this.cabins?.let {
                for (cabinResponse in it) {
                    cabinResponse.rows?.let {
                        for (rowResponse in it) {
                            rowResponse.seats?.let {
                                for (seatResponse in it) {
                                    if (!("EMS_PLUS_BLOCKED" == seatResponse.type || "UNAVAILABLE" == seatResponse.type || "UNFITTED" == seatResponse.type)) {
                                        // A seat counts as available unless its type is one of
                                        // these three; a null type counts as available.
                                        list.add(seatResponse.seatNum)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return list
        }

    /**
     * Iterates over the seat details to pull out the blocked seats out of the response.
     *
     * @return a map of ordinals to blocked seat numbers
     */
    private val blockedSeatFromResponseAsSet: Map<Int, Set<String>>
        get() {
            val blockedSeats = mutableMapOf<Int, Set<String>>()
            passengerSeatDetails?.forEach { details ->
                val ordinal = details.ordinal?.toInt() ?: 0
                val blocked = details.blockedSeats?.seatNumbers?.toHashSet() ?: setOf()
                // A later passenger with the same ordinal replaces the earlier entry.
                blockedSeats.put(ordinal, blocked)
            }
            return blockedSeats
        }

    /**
     * For each of the seats on the aircraft, add the cost for each passenger
     *
     * @param seatMap original seat map, before update
     * @return seat map, updated
     */
    fun addPassengerSeatDetailsToSeats(seatMap: GetSeatMapResponse): GetSeatMapResponse {
        // For each of the seats on the aircraft
        seatMap.seatMapResponse?.cabins?.forEach { cabin ->
            cabin.rows?.forEach {
                it.seats?.forEach { seat ->
                    // Check the corresponding passenger seat details for the pricing
                    seatMap.seatMapResponse?.passengerSeatDetails?.forEach { passengerSeatDetail ->
                        passengerSeatDetail.seatCost
                                ?.firstOrNull { it.seatNumber == seat.seatNum }
                                ?.let {
                                    // Cost is keyed by the passenger's ordinal; a missing cost
                                    // counts as 0, and a passenger without an ordinal records no
                                    // cost.
                                    passengerSeatDetail.ordinal?.let { ordinal ->
                                        seat.cost.put(ordinal, it.cost ?: 0f)
                                    }
                                    // Currency is per seat, not per passenger, so the last
                                    // passenger with a cost entry for the seat decides it.
                                    seat.currency = Currency.b(it.currency)
                                } ?: run {
                            // A seat absent from this passenger's cost list is recorded as free
                            // for them.
                            passengerSeatDetail.ordinal?.let { ordinal ->
                                seat.cost.put(ordinal, 0f)
                            }
                            if (seat.currency == null) {
                                seat.currency = Currency.b(null)
                            }
                        }

                        // Passengers without a status get the "NO_EMS_PRESENT" marker so every
                        // ordinal has an entry.
                        passengerSeatDetail.ordinal?.let { ordinal ->
                            seat.evenMoreSpeedStatus.put(ordinal, passengerSeatDetail.evenMoreSpeedStatus ?: "NO_EMS_PRESENT")
                        }
                    }
                }
            }
        }
        // The seats are updated in place, so the same instance is returned; this object's own
        // fields are not read.
        return seatMap
    }

    fun getBlockedSeatFromResponse(): Map<Int, List<String>> {
        val blockedSeats = mutableMapOf<Int, List<String>>()
        passengerSeatDetails?.forEach { details ->
            val ordinal = details.ordinal?.toInt() ?: 0
            // Same keying as the set version, but keeps the seat numbers as a list, duplicates and
            // order included.
            blockedSeats.put(ordinal, details.blockedSeats?.seatNumbers
                    ?: listOf())
        }
        return blockedSeats
    }

    fun hasFreeSeatAvailable(): Boolean {
        val available = availableSeatMapFromResponse
        val blockedSeats = blockedSeatFromResponseAsSet
        // With no passenger details, or none that fail, the result is true; an empty available set
        // makes any passenger fail.
        passengerSeatDetails?.forEach passengers@{ passengerDetails ->
            val ordinal = passengerDetails.ordinal?.toInt() ?: 0
            val blockedSet = blockedSeats[ordinal] ?: HashSet()
            // Find which available, unblocked seats cost this passenger something
            val freeSeats = mutableSetOf<String>()
            passengerDetails.seatCost?.forEach {
                val seatNum = it.seatNumber ?: return@forEach
                val cost = it.cost ?: 0f
                // Despite the name, freeSeats collects seats this passenger must pay for; a
                // missing cost is treated as free.
                if (available.contains(seatNum) && !blockedSet.contains(seatNum) && cost > 0) {
                    freeSeats.add(seatNum)
                }
            }
            // If the passenger is having to pay for all of the seats, then there's no free seat
            available.forEach { availableSeat ->
                // If there's at least one free seat, move on to the next passenger
                if (availableSeat != null) {
                    // The passenger is satisfied by any available seat that is neither paid nor
                    // blocked, including seats with no cost entry at all.
                    if (!freeSeats.contains(availableSeat) && !blockedSet.contains(availableSeat)) {
                        return@passengers
                    }
                }
            }

            // Reached only when every available seat is paid or blocked for this passenger; one
            // such passenger makes the whole answer false.
            return false
        }
        // Every passenger has at least one free seat
        return true
    }
}
