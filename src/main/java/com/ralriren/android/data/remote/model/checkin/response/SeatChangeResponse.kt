/*
 * Result of a seat change: a success flag that defaults to false, any passengerOrdinalsOwing
 * strings, and the itinerary when one is returned.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class SeatChangeResponse {

    @JvmField
    @SerializedName("seatChangeSucceeded")
    var seatChangeSucceeded: Boolean = false
    @SerializedName("passengerOrdinalsOwing")
    var passengerOrdinalsOwing: List<String>? = null
    @JvmField
    @SerializedName("itinerary")
    var itinerary: PassengerItinerary? = null
}
