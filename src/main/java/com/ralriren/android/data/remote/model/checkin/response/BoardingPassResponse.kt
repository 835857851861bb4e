/*
 * Carries what the check-in service sends to build one passenger's boarding pass: stations, times,
 * flight and carrier identifiers, seat, barcode, traveller and document details, and several
 * message lists. Gson fills it through the no-argument constructor, so any key missing from the
 * JSON keeps its initializer, null for text and lists and false for flags. Only recordLocator is a
 * @JvmField, so Java sees it as a public field while the other members go through generated
 * getters and setters. The class does no parsing or validation of its own.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class BoardingPassResponse {

    @SerializedName("eticketNumber")
    var eticketNumber: String? = null

    @SerializedName("departureStationName")
    var departureStationName: String? = null

    @SerializedName("departureStationCode")
    var departureStationCode: String? = null

    @SerializedName("arrivalStationName")
    var arrivalStationName: String? = null

    @SerializedName("arrivalStationCode")
    var arrivalStationCode: String? = null

    /**
     * Dates and times arrive as strings and stay unparsed, in whatever format the server sends.
     */
    @SerializedName("scheduledDepartureDate")
    var scheduledDepartureDate: String? = null

    @SerializedName("scheduledDepartureTime")
    var scheduledDepartureTime: String? = null

    @SerializedName("scheduledArrivalTime")
    var scheduledArrivalTime: String? = null

    @SerializedName("estimatedDepartureDate")
    var estimatedDepartureDate: String? = null

    @SerializedName("estimatedDepartureTime")
    var estimatedDepartureTime: String? = null

    @SerializedName("boardTime")
    var boardTime: String? = null

    @SerializedName("boardTimeMessage")
    var boardTimeMessage: String? = null

    @SerializedName("soldAsCarrierCode")
    var soldAsCarrierCode: String? = null

    @SerializedName("soldAsFlightNumber")
    var soldAsFlightNumber: String? = null

    @SerializedName("carrierCode")
    var carrierCode: String? = null

    @SerializedName("carrierName")
    var carrierName: String? = null

    @SerializedName("flightNumber")
    var flightNumber: String? = null

    /**
     * A missing key leaves null rather than an empty list, so callers must handle both cases.
     */
    @SerializedName("orderedSsrs")
    var orderedSsrs: List<String>? = null

    @SerializedName("gate")
    var gate: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    /**
     * Kept as a String; no numeric conversion of the ordinal happens here.
     */
    @SerializedName("psgrFlightInfoOrdinal")
    var psgrFlightInfoOrdinal: String? = null

    @SerializedName("cabinType")
    var cabinType: String? = null

    @SerializedName("fareClass")
    var fareClass: String? = null

    /**
     * Flags default to false when absent, so an omitted flag reads the same as an explicit false.
     */
    @SerializedName("reprint")
    var reprint: Boolean = false

    @SerializedName("standby")
    var standby: Boolean = false

    @SerializedName("selectee")
    var selectee: Boolean = false

    @SerializedName("tsaPrecheck")
    var tsaPrecheck: Boolean = false

    /**
     * Barcode payload is kept as the raw string from the JSON, with no decoding here.
     */
    @SerializedName("barcode")
    var barcode: String? = null

    @SerializedName("kioskID")
    var kioskID: String? = null

    @SerializedName("zone")
    var zone: String? = null

    @SerializedName("seatNumber")
    var seatNumber: String? = null

    @SerializedName("recordLocator")
    @JvmField
    var recordLocator: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("sequenceNumber")
    var sequenceNumber: String? = null

    @SerializedName("marketingMessage")
    var marketingMessage: String? = null

    @SerializedName("fareBundleName")
    var fareBundleName: String? = null

    @SerializedName("contactUs")
    var contactUs: List<String>? = null

    @SerializedName("api")
    var api: String? = null

    /**
     * The departure, arrival and oaMessages lists all reuse AirportMessageResponse, and each
     * element holds one message string.
     */
    @SerializedName("airportMessagesDeparture")
    var airportMessagesDeparture: List<AirportMessageResponse>? = null

    @SerializedName("airportMessagesArrival")
    var airportMessagesArrival: List<AirportMessageResponse>? = null

    @SerializedName("contactUsMessage")
    var contactUsMessage: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("oaMessages")
    var oaMessages: List<AirportMessageResponse>? = null

    @SerializedName("hasPet")
    var hasPet: Boolean = false

    @SerializedName("hasSpace")
    var hasSpace: Boolean = false

    @SerializedName("fqtvNumber")
    var fqtvNumber: String? = null

    @SerializedName("fqtvPlan")
    var fqtvPlan: String? = null

    @SerializedName("fqtvTier")
    var fqtvTier: String? = null

    @SerializedName("hasSpeed")
    var hasSpeed: Boolean = false

    @SerializedName("deadhead")
    var deadhead: Boolean = false

    @SerializedName("operatedBy")
    var operatedBy: String? = null

    @SerializedName("manualCheckDocs")
    var manualCheckDocs: String? = null

    @SerializedName("passportNumber")
    var passportNumber: String? = null

    @SerializedName("visaNumber")
    var visaNumber: String? = null

    @SerializedName("visaExpiry")
    var visaExpiry: String? = null

    @SerializedName("visaIssueCountry")
    var visaIssueCountry: String? = null

    @SerializedName("cabinClass")
    var cabinClass: String? = null

    @SerializedName("cabinClassName")
    var cabinClassName: String? = null

    var generatedUrl: String? = null
}
