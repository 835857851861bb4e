/*
 * Gson model of a flight's priority list. It holds the flight, standby and wait-listed head
 * counts, seat and passenger counts split by the Y and J suffixes, overall totals, and the
 * passenger entries.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class RetrievePriorityListResponse {
    @JvmField
    @SerializedName("flight")
    var flight: FlightResponse? = null
    /**
     * Each count defaults to 0, so a key missing from the JSON reads as zero rather than null.
     */
    @SerializedName("numberOfStandbyPassengers")
    @JvmField
    var numberOfStandbyPassengers: Int = 0
    @SerializedName("numberOfWaitListedPassengers")
    @JvmField
    var numberOfWaitListedPassengers: Int = 0
    @SerializedName("numberOfAvailableSeatsY")
    var numberOfAvailableSeatsY: Int = 0
    @SerializedName("numberOfConfirmedPassengersY")
    @JvmField
    var numberOfConfirmedPassengersY = 0
    @SerializedName("numberOfCapacityY")
    var numberOfCapacityY: Int = 0
    @SerializedName("numberOfAuthorizedSeatsY")
    @JvmField
    var numberOfAuthorizedSeatsY = 0
    @SerializedName("numberOfAvailableSeatsJ")
    var numberOfAvailableSeatsJ: Int = 0
    @SerializedName("numberOfConfirmedPassengersJ")
    @JvmField
    var numberOfConfirmedPassengersJ = 0
    @SerializedName("numberOfCapacityJ")
    var numberOfCapacityJ: Int = 0
    @SerializedName("numberOfAuthorizedSeatsJ")
    @JvmField
    var numberOfAuthorizedSeatsJ = 0
    @SerializedName("numberOfAuthorizedSeatsTotal")
    @JvmField
    var numberOfAuthorizedSeatsTotal = 0
    @SerializedName("numberOfConfirmedPassengersTotal")
    @JvmField
    var numberOfConfirmedPassengersTotal = 0
    @SerializedName("priorityListPassengers")
    @JvmField
    var priorityListPassengers: List<PriorityListPassenger>? = null
}
