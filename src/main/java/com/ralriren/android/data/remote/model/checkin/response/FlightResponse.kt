/*
 * Maps one flight segment from JSON: carrier codes, number, departure and arrival details, status,
 * per-passenger entries and feature flags. Two computed properties classify the segment by its
 * marketing carrier and its operating carrier.
 */
package com.ralriren.android.data.remote.model.checkin.response

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class FlightResponse {
    @JvmField
    @SerializedName("operatingCarrierCode")
    var operatingCarrierCode: String? = null

    @SerializedName("carrierCode")
    var carrierCode: String? = null

    @JvmField
    @SerializedName("number")
    var number: String? = null

    @JvmField
    @SerializedName("departure")
    var departureDetailsResponse: DepartureDetailsResponse? = null

    @JvmField
    @SerializedName("arrival")
    var arrivalDetailsResponse: ArrivalDetailsResponse? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * This is separate from the gate inside departureDetailsResponse; each comes from its own JSON
     * key.
     */
    @SerializedName("gate")
    var gate: String? = null

    @SerializedName("notificationMessage")
    var notificationMessage: List<String>? = null

    @JvmField
    @SerializedName("hostOrdinal")
    var hostOrdinal: String? = null

    @JvmField
    @SerializedName("ordinal")
    var ordinal: String? = null

    @JvmField
    @SerializedName("aircraftType")
    var aircraftType: String? = null

    @JvmField
    @SerializedName("subAirCraftType")
    var subAirCraftType: String? = null

    @JvmField
    @SerializedName("passengers")
    var passengers: List<PassengerFlightResponse>? = null

    @JvmField
    @SerializedName("airSegmentNumber")
    var airSegmentNumber: String? = null

    /**
     * This flag and the Boolean flags below read false when their key is absent.
     */
    @SerializedName("displayInhibited")
    var displayInhibited: Boolean = false

    @SerializedName("outbound")
    var outbound: Boolean = false

    @SerializedName("returnSegment")
    var returnSegment: Boolean = false

    @SerializedName("seatChangeEnabled")
    var seatChangeEnabled: Boolean = false

    @SerializedName("seatUpgradeAvailable")
    var seatUpgradeAvailable: Boolean = false

    /**
     * This is true for "B6", for null, and for an empty string, so a segment whose marketing
     * carrier was never sent counts as RalriRen.
     */
    val isRalriRen: Boolean
        get() = carrierCode == "B6" || TextUtils.isEmpty(carrierCode)

    /**
     * Applies the same rule as isRalriRen to operatingCarrierCode, so a segment with carrierCode
     * "B6" and operatingCarrierCode "XX" is true above but false here. Null or "" gives true and
     * "B6" gives true. "b6" or " " gives false, since the match is exact and TextUtils.isEmpty
     * only tests for null or zero length.
     */
    val isRalriRenOperating: Boolean
        get() = operatingCarrierCode == "B6" || TextUtils.isEmpty(operatingCarrierCode)
}
