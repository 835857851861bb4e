/*
 * Groups the flights and passengers of one itinerary as Gson parses them; bagsEnabled stays false
 * when its key is missing.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class PassengerItinerary {

    @SerializedName("flights")
    @JvmField
    var flights: List<FlightResponse>? = null

    @SerializedName("passengers")
    @JvmField
    var passengers: List<PassengerResponse>? = null

    @SerializedName("bagsEnabled")
    var bagsEnabled: Boolean = false
}
