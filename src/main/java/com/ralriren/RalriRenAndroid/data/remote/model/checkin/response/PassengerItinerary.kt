/*
 * Gson-mapped itinerary holding flights and passengers as separate lists, plus a bagsEnabled flag
 * that is false when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerItinerary {

    @SerializedName("bagsEnabled")
    var bagsEnabled: Boolean = false

    @JvmField
    @SerializedName("flights")
    var flights: List<FlightResponse>? = null

    @JvmField
    @SerializedName("passengers")
    var passengers: List<PassengerResponse>? = null
}
