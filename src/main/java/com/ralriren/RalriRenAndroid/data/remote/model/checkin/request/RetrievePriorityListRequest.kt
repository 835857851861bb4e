/*
 * Wraps a single nullable FlightLeg under the JSON key flightLeg.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class RetrievePriorityListRequest {
    @JvmField
    @SerializedName("flightLeg")
    var flightLeg: FlightLeg? = null
}
