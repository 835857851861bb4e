/*
 * Maps one itinerary leg parsed from JSON by Gson onto the JBesItineraryLegWrapper interface that
 * the local layer reads. Most overridden properties pass a JSON field straight through, renaming
 * origin/destination to departure/arrival, and a few add defaults, conversions or lookups. Time
 * zones come from airportCache, which must be assigned before those properties are read or they
 * return null. Each traveler entry gets this leg's legSequence written into it, both at
 * construction and on every read of seats.
 */
package com.ralriren.android.data.remote.model.itinerary

import cache.AirportCache
import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryLegWrapper

/**
 * Every constructor parameter has a default, so an instance can be created with no arguments. The
 * JSON-backed fields are read-only, while airportCache is a var so a cache can be attached after
 * parsing.
 */
data class LegsItem(
    var airportCache: AirportCache? = null,

    @SerializedName("scheduledArrivalOffset")
    val scheduledArrivalOffset: String? = null,

    @SerializedName("travelerInfo")
    val travelerInfo: List<TravelerInfoItem>? = null,

    @SerializedName("actualArrival")
    val actualArrival: String? = null,

    @SerializedName("legSequence")
    val legSequence: Int? = null,

    @SerializedName("flightStatus")
    val flightStatus: String? = null,

    @SerializedName("scheduledDeparture")
    val scheduledDeparture: String? = null,

    @SerializedName("flightKey")
    val flightKey: FlightKey? = null,

    @SerializedName("boardingTime")
    override val boardingTime: String? = null,

    @SerializedName("isConnecting")
    val isConnecting: Boolean? = null,

    @SerializedName("destinationAirport")
    val destinationAirport: String? = null,

    @SerializedName("destinationAirportName")
    val destinationAirportName: String? = null,

    @SerializedName("originAirport")
    val originAirport: String? = null,

    @SerializedName("originAirportName")
    val originAirportName: String? = null,

    @SerializedName("operatingCarrierCode")
    val operatingCarrierCode: String? = null,

    @SerializedName("scheduledArrival")
    val scheduledArrival: String? = null,

    @SerializedName("baggageClaim")
    val baggageClaim: String? = null,

    @SerializedName("destinationGate")
    val destinationGate: String? = null,

    @SerializedName("destinationTerminal")
    val destinationTerminal: String? = null,

    @SerializedName("actualDeparture")
    val actualDeparture: String? = null,

    @SerializedName("originGate")
    val originGate: String? = null,

    @SerializedName("actualArrivalOffset")
    val actualArrivalOffset: String? = null,

    @SerializedName("isThroughFlight")
    val isThroughFlight: Boolean? = null,

    @SerializedName("doorsCloseTime")
    val doorsCloseTime: String? = null,

    @SerializedName("marketingCarrierCode")
    val marketingCarrierCode: String? = null,

    @SerializedName("originTerminal")
    val originTerminal: String? = null,

    @SerializedName("tailNumber")
    val tailNumber: String? = null,

    @SerializedName("isScheduledChange")
    val isScheduledChange: Boolean? = null,

    @SerializedName("oalConfirmationCode")
    val oalConfirmationCode: String? = null
) : JBesItineraryLegWrapper {

    // Each traveler entry carries the sequence of the leg it belongs to
    init {
        // Runs only during construction, so it sees travelerInfo exactly as built; if Gson fills
        // the fields after construction, seats stamps the entries again on each read.
        travelerInfo?.forEach { it.legSequence = legSequence }
    }

    override val arrivalAirportCode: String?
        get() = destinationAirport

    override val arrivalAirportName: String?
        get() = destinationAirportName

    override val arrivalGate: String?
        get() = destinationGate

    override val arrivalTerminal: String?
        get() = destinationTerminal

    override val arrivalTimeActual: String?
        get() = actualArrival

    // Estimated arrival has no field of its own and reports the same value as actualArrival, so
    // both stay null until an actual time is present.
    override val arrivalTimeEstimated: String?
        get() = actualArrival

    override val arrivalTimeScheduled: String?
        get() = scheduledArrival

    // Computed on every read rather than stored, so it reflects whatever airportCache holds at
    // that moment.
    override val arrivalTimeZone: String?
        get() = lookupArrivalTimeZone()

    override val carouselId: String?
        get() = baggageClaim

    // When flightKey or its carrierCode is null, a fixed code is returned instead, so this
    // property is never null.
    override val carrierCode: String?
        get() = flightKey?.carrierCode ?: "B6"

    override val carrierMarketingCode: String?
        get() = marketingCarrierCode

    override val departureAirportCode: String?
        get() = originAirport

    override val departureAirportName: String?
        get() = originAirportName

    override val departureGate: String?
        get() = originGate

    override val departureTerminal: String?
        get() = originTerminal

    override val departureTimeActual: String?
        get() = actualDeparture

    // As on the arrival side, estimated departure reuses actualDeparture.
    override val departureTimeEstimated: String?
        get() = actualDeparture

    override val departureTimeScheduled: String?
        get() = scheduledDeparture

    override val departureTimeZone: String?
        get() = lookupDepartureTimeZone()

    override val doorsClosed: String?
        get() = doorsCloseTime

    override val flightDate: String?
        get() = flightKey?.flightDate

    override val flightNumber: String?
        get() = flightKey?.flightNo

    override val oalConfirmation: String?
        get() = oalConfirmationCode

    override val operatingAirlineCode: String?
        get() = operatingCarrierCode

    // onEach changes the entries and hands back the same list, so every read rewrites legSequence
    // into each traveler entry. An entry object placed in two legs keeps the sequence of whichever
    // leg was read last.
    override val seats: List<JBesItineraryLegSeatWrapper>?
        get() = travelerInfo?.onEach { it.legSequence = legSequence }

    // Converts the numeric sequence to text, e.g. 2 becomes "2", and a missing sequence stays
    // null.
    override val sequence: String?
        get() = legSequence?.toString()

    override val status: String?
        get() = flightStatus

    override val tailNo: String?
        get() = tailNumber

    // A missing flag reads as false, so callers get a non-null Boolean.
    override val isInvoluntaryScheduledChange: Boolean
        get() = isScheduledChange ?: false

    // Same null-to-false rule as the scheduled-change flag.
    override val isThruFlightLeg: Boolean
        get() = isThroughFlight ?: false

    private fun lookupArrivalTimeZone(): String? {
        // Looks up the arrival airport code in the cache. Returns null when no cache is attached,
        // when findAirport yields null, or when the airport has no time zone.
        return airportCache?.findAirport(arrivalAirportCode)?.timeZone
    }

    private fun lookupDepartureTimeZone(): String? {
        // Same lookup as for arrival, keyed by the departure airport code, with the same null
        // cases.
        return airportCache?.findAirport(departureAirportCode)?.timeZone
    }
}
