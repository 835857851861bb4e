/*
 * Gson-mapped flight segment in a check-in itinerary, nesting departure and arrival details and
 * the list of per-passenger flight entries. Feature flags default to false when their keys are
 * absent, and the carrier code drives the isRalriRen check.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class FlightResponse {

    @JvmField
    @SerializedName("airSegmentNumber")
    var airSegmentNumber: String? = null

    @JvmField
    @SerializedName("aircraftType")
    var aircraftType: String? = null

    /**
     * Property names differ from the JSON keys "arrival" and "departure"; the annotations, not the
     * names, bind them.
     */
    @JvmField
    @SerializedName("arrival")
    var arrivalDetailsResponse: ArrivalDetailsResponse? = null

    @SerializedName("carrierCode")
    var carrierCode: String? = null

    @JvmField
    @SerializedName("departure")
    var departureDetailsResponse: DepartureDetailsResponse? = null

    @SerializedName("displayInhibited")
    var displayInhibited: Boolean = false

    /**
     * A gate is also carried in DepartureDetailsResponse; the two are separate fields and nothing
     * here keeps them in step.
     */
    @SerializedName("gate")
    var gate: String? = null

    @JvmField
    @SerializedName("hostOrdinal")
    var hostOrdinal: String? = null

    @SerializedName("notificationMessage")
    var notificationMessage: List<String>? = null

    @JvmField
    @SerializedName("number")
    var number: String? = null

    @JvmField
    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("outbound")
    var outbound: Boolean = false

    @JvmField
    @SerializedName("passengers")
    var passengers: List<PassengerFlightResponse>? = null

    @SerializedName("returnSegment")
    var returnSegment: Boolean = false

    @SerializedName("seatChangeEnabled")
    var seatChangeEnabled: Boolean = false

    @SerializedName("seatUpgradeAvailable")
    var seatUpgradeAvailable: Boolean = false

    @SerializedName("status")
    var status: String? = null

    @JvmField
    @SerializedName("subAirCraftType")
    var subAirCraftType: String? = null

    /**
     * True when carrierCode equals the constant or is null or empty, since TextUtils.isEmpty
     * accepts both; a flight with no carrier code counts as a match, while any other code gives
     * false.
     */
    val isRalriRen: Boolean
        get() = RALRIREN == carrierCode || TextUtils.isEmpty(carrierCode)

    companion object {
        // The carrier code compared in isRalriRen.
        private const val RALRIREN = "B6"
    }

}
