/*
 * Gson model of the check-in options: feature flags plus the passengers, flights and fast path
 * module that check-in uses. Flags stay false and objects stay null when their keys are absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class CheckInOptionsResponse {
    @SerializedName("showContactTracingScreen")
    @JvmField
    var showContactTracingScreen = false

    @SerializedName("ancillariesEnabled")
    @JvmField
    var ancillariesEnabled = false

    @SerializedName("bagsEnabled")
    @JvmField
    var bagsEnabled = false

    @SerializedName("passengers")
    @JvmField
    var passengers: List<PassengerResponse>? = null

    @SerializedName("flights")
    @JvmField
    var flights: List<FlightResponse>? = null

    @SerializedName("fastPathModule")
    var fastPathModule: FastPathModuleResponse? = null

    /**
     * The JSON key is spelled contactTracingURL while the property is contactTracingUrl; the
     * annotation is what links the two.
     */
    @SerializedName("contactTracingURL")
    @JvmField
    var contactTracingUrl: String? = null
}
