/*
 * Result of a seat change: the updated itinerary, the passenger ordinals still owing, and a
 * success flag that reads false when its key is missing.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class SeatChangeResponse {
    @JvmField
    @SerializedName("itinerary")
    var itinerary: PassengerItinerary? = null

    @SerializedName("passengerOrdinalsOwing")
    var passengerOrdinalsOwing: List<String>? = null

    @JvmField
    @SerializedName("seatChangeSucceeded")
    var seatChangeSucceeded = false
}
