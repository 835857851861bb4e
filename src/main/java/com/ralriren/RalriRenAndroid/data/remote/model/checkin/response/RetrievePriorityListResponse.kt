/*
 * Gson model of a flight's priority list. It holds authorized, available and capacity seat counts
 * in J and Y variants, counts of confirmed, standby and wait-listed passengers, and the listed
 * passengers. Every count is a non-null Int starting at 0, so a key missing from the JSON reads as
 * zero rather than null. The totals arrive as separate fields; nothing here sums the J and Y
 * values or checks them against the totals.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RetrievePriorityListResponse {
    @JvmField
    @SerializedName("flight")
    var flight: FlightResponse? = null

    @JvmField
    @SerializedName("numberOfAuthorizedSeatsJ")
    var numberOfAuthorizedSeatsJ = 0

    @JvmField
    @SerializedName("numberOfAuthorizedSeatsTotal")
    var numberOfAuthorizedSeatsTotal = 0

    @JvmField
    @SerializedName("numberOfAuthorizedSeatsY")
    var numberOfAuthorizedSeatsY = 0

    @SerializedName("numberOfAvailableSeatsJ")
    var numberOfAvailableSeatsJ = 0

    @SerializedName("numberOfAvailableSeatsY")
    var numberOfAvailableSeatsY = 0

    @SerializedName("numberOfCapacityJ")
    var numberOfCapacityJ = 0

    @SerializedName("numberOfCapacityY")
    var numberOfCapacityY = 0

    @JvmField
    @SerializedName("numberOfConfirmedPassengersJ")
    var numberOfConfirmedPassengersJ = 0

    @JvmField
    @SerializedName("numberOfConfirmedPassengersTotal")
    var numberOfConfirmedPassengersTotal = 0

    @JvmField
    @SerializedName("numberOfConfirmedPassengersY")
    var numberOfConfirmedPassengersY = 0

    @JvmField
    @SerializedName("numberOfStandbyPassengers")
    var numberOfStandbyPassengers = 0

    @JvmField
    @SerializedName("numberOfWaitListedPassengers")
    var numberOfWaitListedPassengers = 0

    /**
     * This is null, not an empty list, when the key is absent from the JSON.
     */
    @JvmField
    @SerializedName("priorityListPassengers")
    var priorityListPassengers: List<PriorityListPassenger>? = null
}
