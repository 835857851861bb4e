/*
 * Holds one boarding pass as Gson parses it from a check-in response, with one field for each JSON
 * key named in its @SerializedName. All properties have initializers, so the class has a
 * no-argument constructor and Gson runs those initializers: a key missing from the JSON leaves its
 * String or list field null and its Boolean field false. Dates and times stay raw strings and are
 * not parsed here. ConfirmCheckinResponse carries a list of these under boardingPasses.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class BoardingPassResponse {
    @SerializedName("firstName")
    var firstName: String? = null
    @SerializedName("lastName")
    var lastName: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("flightNumber")
    var flightNumber: String? = null
    @SerializedName("departureStationCode")
    var departureStationCode: String? = null
    @SerializedName("departureStationName")
    var departureStationName: String? = null
    @SerializedName("arrivalStationCode")
    var arrivalStationCode: String? = null
    @SerializedName("arrivalStationName")
    var arrivalStationName: String? = null
    @SerializedName("zone")
    var zone: String? = null
    @SerializedName("barcode")
    var barcode: String? = null
    /**
     * Estimated and scheduled departure each come as separate date and time strings; nothing here
     * formats or checks them, so readers must handle null and whatever format the server sends.
     */
    @SerializedName("estimatedDepartureDate")
    var estimatedDepartureDate: String? = null
    @SerializedName("estimatedDepartureTime")
    var estimatedDepartureTime: String? = null
    @SerializedName("scheduledDepartureDate")
    var scheduledDepartureDate: String? = null
    @SerializedName("scheduledDepartureTime")
    var scheduledDepartureTime: String? = null
    @SerializedName("scheduledArrivalTime")
    var scheduledArrivalTime: String? = null
    @SerializedName("seatNumber")
    var seatNumber: String? = null
    @SerializedName("cabinClass")
    var cabinClass: String? = null
    @SerializedName("cabinClassName")
    var cabinClassName: String? = null
    @SerializedName("cabinType")
    var cabinType: String? = null
    @SerializedName("carrierCode")
    var carrierCode: String? = null
    @SerializedName("carrierName")
    var carrierName: String? = null
    @SerializedName("gate")
    var gate: String? = null
    @SerializedName("boardTime")
    var boardTime: String? = null
    @SerializedName("boardTimeMessage")
    var boardTimeMessage: String? = null
    @SerializedName("recordLocator")
    @JvmField
    var recordLocator: String? = null
    @SerializedName("fareClass")
    var fareClass: String? = null
    @SerializedName("eticketNumber")
    var eticketNumber: String? = null
    @SerializedName("type")
    var type: String? = null
    /**
     * Boolean flags such as this one are non-null Kotlin Booleans; a JSON key that is absent keeps
     * false, so a false value cannot be told apart from a missing one.
     */
    @SerializedName("reprint")
    var reprint: Boolean = false
    @SerializedName("hasSpace")
    var hasSpace: Boolean = false
    @SerializedName("hasSpeed")
    var hasSpeed: Boolean = false
    @SerializedName("hasPet")
    var hasPet: Boolean = false
    @SerializedName("api")
    var api: String? = null
    @SerializedName("selectee")
    var selectee: Boolean = false
    @SerializedName("tsaPrecheck")
    var tsaPrecheck: Boolean = false
    /**
     * Message and SSR lists are mutable and stay null when their key is absent, so callers must
     * check for null before iterating rather than expect an empty list.
     */
    @SerializedName("airportMessagesArrival")
    var airportMessagesArrival: MutableList<AirportMessageResponse>? = null
    @SerializedName("airportMessagesDeparture")
    var airportMessagesDeparture: MutableList<AirportMessageResponse>? = null
    @SerializedName("orderedSsrs")
    var orderedSsrs: MutableList<String>? = null
    @SerializedName("deadhead")
    var deadhead: Boolean = false
    @SerializedName("standby")
    var standby: Boolean = false
    @SerializedName("operatedBy")
    var operatedBy: String? = null
    @SerializedName("soldAsCarrierCode")
    var soldAsCarrierCode: String? = null
    @SerializedName("soldAsFlightNumber")
    var soldAsFlightNumber: String? = null
    @SerializedName("fqtvNumber")
    var fqtvNumber: String? = null
    @SerializedName("fqtvPlan")
    var fqtvPlan: String? = null
    @SerializedName("fqtvTier")
    var fqtvTier: String? = null
    @SerializedName("fareBundleName")
    var fareBundleName: String? = null
    @SerializedName("marketingMessage")
    var marketingMessage: String? = null
    @SerializedName("contactUsMessage")
    var contactUsMessage: String? = null
    @SerializedName("contactUs")
    var contactUs: MutableList<String>? = null
    @SerializedName("sequenceNumber")
    var sequenceNumber: String? = null
    @SerializedName("kioskID")
    var kioskID: String? = null
    @SerializedName("passportNumber")
    var passportNumber: String? = null
    @SerializedName("visaNumber")
    var visaNumber: String? = null
    @SerializedName("visaExpiry")
    var visaExpiry: String? = null
    @SerializedName("visaIssueCountry")
    var visaIssueCountry: String? = null
    @SerializedName("manualCheckDocs")
    var manualCheckDocs: String? = null
    @SerializedName("oaMessages")
    var oaMessages: MutableList<AirportMessageResponse>? = null
    @SerializedName("psgrFlightInfoOrdinal")
    var psgrFlightInfoOrdinal: String? = null

    var generatedUrl: String? = null
}
