/*
 * Gson request body that carries either per-passenger updates or an itinerary-only flag; each
 * secondary constructor sets one and leaves the other null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class UpdateCheckInOptionsRequest(
    @SerializedName("passengerUpdates")
    var passengerUpdates: List<PassengerUpdateRequest>?,
    @SerializedName("itineraryOnly")
    var itineraryOnly: Boolean? = null
) {
    constructor(passengerUpdates: List<PassengerUpdateRequest>) : this(passengerUpdates, null)
    constructor(itineraryOnly: Boolean) : this(null, itineraryOnly)
}
