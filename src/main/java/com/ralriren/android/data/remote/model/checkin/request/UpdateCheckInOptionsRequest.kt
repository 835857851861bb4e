/*
 * Check-in options body that normally carries either a passenger update list or an itinerary-only
 * flag, though the primary constructor can set both.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class UpdateCheckInOptionsRequest(

    @SerializedName("passengerUpdates")
    var passengerUpdates: List<PassengerUpdateRequest>?,

    @SerializedName("itineraryOnly")
    var itineraryOnly: Boolean? = null
) {

    // Each secondary constructor sets only one of the two fields

    constructor(passengerUpdates: List<PassengerUpdateRequest>) : this(passengerUpdates, null)

    /**
     * A Boolean argument resolves here and leaves passengerUpdates null; for example,
     * UpdateCheckInOptionsRequest(true) gives (null, true).
     */
    constructor(itineraryOnly: Boolean) : this(null, itineraryOnly)
}
