/*
 * Holds the seat map payload read by Gson during check-in, plus helpers that answer questions
 * about it. Available seats come from the seat types in cabin rows. Blocked seats are keyed by
 * passenger ordinal. hasFreeSeatAvailable combines both with each passenger's seat costs.
 * addPassengerSeatDetailsToSeats reads and mutates the seat map passed to it, not this instance,
 * writing per-passenger cost, currency and status onto each seat in place.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CabinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetSeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerSeatGroupResponse
import com.ralriren.RalriRenAndroid.utilities.Currency

data class SeatMapResponse(
    @JvmField
    @SerializedName("flight")
    var flight: FlightResponse? = null,
    @JvmField
    @SerializedName("cabins")
    var cabins: List<CabinResponse>? = null,
    @JvmField
    @SerializedName("passengerSeatGroups")
    var passengerSeatGroups: List<PassengerSeatGroupResponse>? = null,
    @JvmField
    @SerializedName("legend")
    var legend: List<LegendItem>? = null,
    @JvmField
    @SerializedName("passengerSeatDetails")
    var passengerSeatDetails: List<PassengerSeatDetailResponse>? = null
) {
    /**
     * Collects seat numbers from every row of every cabin whose type is not one of the three
     * excluded types. Seats with a null number are skipped, and a number seen twice is kept once.
     */
    private fun getAvailableSeatMapFromResponse(): Set<String> {
        val availableSeatNumbers = mutableSetOf<String>()
        cabins?.forEach { cabin ->
            cabin.rows?.forEach { rows ->
                rows.seats?.forEach { seat ->
                    if (
                        (seat.type != "EMS_PLUS_BLOCKED") &&
                        (seat.type != "UNAVAILABLE") &&
                        (seat.type != "UNFITTED")
                    )
                        seat.seatNum?.let { availableSeatNumbers.add(it) }
                }
            }
        }
        return availableSeatNumbers
    }

    /**
     * Maps each passenger ordinal to that passenger's blocked seat numbers. A null ordinal becomes
     * key 0, and a later detail with the same key replaces the earlier entry.
     */
    private fun getBlockedSeatFromResponseAsSet(): Map<Int, Set<String>> {
        val blockedSeatsListMap = mutableMapOf<Int, Set<String>>()
        if (!passengerSeatDetails.isNullOrEmpty()) {
            passengerSeatDetails?.forEach { seatDetails ->
                blockedSeatsListMap[seatDetails.ordinal?.toInt() ?: 0] =
                    seatDetails.blockedSeats?.seatNumbers?.toSet() ?: emptySet()
            }
        }
        return blockedSeatsListMap
    }

    /**
     * For every seat, loops over all passenger details and records that passenger's cost from the
     * matching seatCost entry, or 0 when there is none. It also records a status defaulting to
     * "NO_EMS_PRESENT". The object it returns is the argument itself.
     */
    fun addPassengerSeatDetailsToSeats(
        seatMap: GetSeatMapResponse
    ): GetSeatMapResponse {
        seatMap.seatMapResponse?.cabins?.forEach { cabin ->
            cabin.rows?.forEach { row ->
                row.seats?.forEach { seat ->
                    seatMap.seatMapResponse?.passengerSeatDetails?.forEach { passengerSeatDetail ->
                        val passengerSeatCost = passengerSeatDetail.seatCost?.find { seatCost ->
                            seatCost.seatNumber == seat.seatNum
                        }
                        if (passengerSeatCost != null) {
                            passengerSeatDetail.ordinal?.let { ordinal ->
                                seat.cost[ordinal] = passengerSeatCost.cost?.toFloat() ?: 0f
                            }
                            // Each passenger detail with a cost entry overwrites the currency, so the
                            // seat keeps the one from the last such detail in the list.
                            seat.currency = Currency.defaultOrValueOf(passengerSeatCost.currency)
                        } else {
                            passengerSeatDetail.ordinal?.let { ordinal ->
                                seat.cost[ordinal] = 0f
                            }
                            // A seat with no cost entry for this passenger gets cost 0; the
                            // currency for a null code is used only when none is set yet.
                            if (seat.currency == null) {
                                seat.currency = Currency.defaultOrValueOf(null)
                            }
                        }
                        // When a detail has no ordinal, this return ends only the current lambda
                        // call, so that detail writes no status and the loop goes on to the next
                        // one.
                        val ordinal = passengerSeatDetail.ordinal ?: return@forEach
                        seat.evenMoreSpeedStatus[ordinal] =
                            passengerSeatDetail.evenMoreSpeedStatus ?: "NO_EMS_PRESENT"
                    }
                }
            }
        }
        return seatMap
    }

    /**
     * Returns true at the first row that reports a premium-plus seat. Null or empty cabins give
     * false.
     */
    fun hasEMSPlus(): Boolean {
        cabins?.forEach { cabin ->
            cabin.rows?.forEach { row ->
                if (row.hasAPremiumPlusSeat())
                    return true
            }
        }
        return false
    }

    /**
     * Uses the same keying as the set version but keeps each list as received, so order and
     * duplicates are preserved.
     */
    fun getBlockedSeatFromResponse(): Map<Int, List<String>> {
        val blockedSeatsListMap = mutableMapOf<Int, List<String>>()
        if (!passengerSeatDetails.isNullOrEmpty()) {
            passengerSeatDetails?.forEach { seatDetails ->
                blockedSeatsListMap[seatDetails.ordinal?.toInt() ?: 0] =
                    seatDetails.blockedSeats?.seatNumbers ?: emptyList()
            }
        }
        return blockedSeatsListMap
    }

    /**
     * Returns false as soon as one passenger has every available seat either blocked or priced
     * above 0, and true otherwise. For example, with available {1A, 1B}, 1A blocked and 1B costing
     * 25, the result is false; if 1B costs 0 or has no cost entry, the result is true. An empty
     * available set makes any passenger give false, while no passenger details give true.
     */
    fun hasFreeSeatAvailable(): Boolean {
        val availableSeats = getAvailableSeatMapFromResponse()
        val blockedSeats = getBlockedSeatFromResponseAsSet()

        passengerSeatDetails?.forEach { passSeatDetail ->
            val blockedSeatsPassenger = blockedSeats[passSeatDetail.ordinal?.toInt() ?: 0] ?: hashSetOf()
            val freeSeats = mutableSetOf<String>()
            passSeatDetail.seatCost?.forEach { cost ->
                val seatNumber = cost.seatNumber ?: return@forEach
                val seatCost = cost.cost?.toFloat() ?: 0f

                //Need to check if seat is not blocked for the passenger and not free seat
                if (seatNumber in availableSeats && seatNumber !in blockedSeatsPassenger && seatCost > 0f) {
                    freeSeats.add(seatNumber)
                }
            }
            // Every available seat is a paid or blocked one for this passenger
            if (availableSeats.all { availSeat -> availSeat in freeSeats || availSeat in blockedSeatsPassenger }) {
                return false
            }
        }

        return true
    }
}
