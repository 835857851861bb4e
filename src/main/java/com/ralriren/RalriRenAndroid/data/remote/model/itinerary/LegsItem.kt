/*
 * Maps one itinerary leg, deserialized from JSON by Gson through the SerializedName fields, onto
 * the JBesItineraryLegWrapper view the app reads. Most wrapper properties forward a raw field, and
 * nullable flags become false when absent. Arrival and departure time zones come from airportCache
 * by airport code, so the cache must be assigned before any time zone or boarding/doors time is
 * read. Boarding and doors-close times are turned into departure-local strings once and then
 * cached.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesWeatherWrapper
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.utilities.DateHelper

/**
 * airportCache is a constructor parameter, so equals, hashCode and copy include it along with the
 * JSON fields.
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
    val boardingTime: String? = null,

    @SerializedName("isConnecting")
    val isConnecting: Boolean? = null,

    @SerializedName("destinationAirport")
    val destinationAirport: String? = null,

    @SerializedName("originAirport")
    val originAirport: String? = null,

    @SerializedName("operatingCarrierCode")
    val operatingCarrierCode: String? = null,

    @SerializedName("scheduledArrival")
    val scheduledArrival: String? = null,

    @SerializedName("baggageClaim")
    val baggageClaim: String? = null,

    //arrival gate
    @SerializedName("destinationGate")
    val destinationGate: String? = null,

    //destinationTerminal same as arrivalTerminal
    @SerializedName("destinationTerminal")
    val destinationTerminal: String? = null,

    @SerializedName("actualDeparture")
    val actualDeparture: String? = null,

    //departure gate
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

    // departureTerminal is same as originTerminal
    @SerializedName("originTerminal")
    val originTerminal: String? = null,

    @SerializedName("tailNumber")
    val tailNumberInt: Int? = null,

    @SerializedName("isScheduledChange")
    val isScheduledChange: Boolean? = null,

    @SerializedName("oalConfirmationCode")
    val oalConfirmationCode: String? = null

) : JBesItineraryLegWrapper {

    // propagate this leg's sequence to each traveler
    init {
        // If a deserializer fills fields after the constructor runs, travelerInfo is still null
        // here and no sequence is copied; the seats getter copies it again on every read.
        travelerInfo?.forEach {
            it.legSequence = this.legSequence
        }
    }

    //get arrival airport
    override val arrivalAirportCode: String?
        get() = destinationAirport

    override val arrivalGate: String?
        get() = destinationGate

    override val arrivalTerminal: String?
        get() = destinationTerminal

    override val arrivalTimeActual: String?
        get() = actualArrival

    // Estimated arrival reuses actualArrival, so estimated and actual are always equal.
    override val arrivalTimeEstimated: String?
        get() = actualArrival

    override val arrivalTimeScheduled: String?
        get() = scheduledArrival

    // Looked up again on each read, with no caching; null when airportCache is unset or the code
    // is not in it.
    override val arrivalTimeZone: String?
        get() = resolveArrivalTimeZone()

    override val carouselId: String?
        get() = baggageClaim

    // A missing flightKey or carrierCode falls back to "B6", so this never returns null,
    // unlike carrierMarketingCode.
    override val carrierCode: String
        get() = flightKey?.carrierCode ?: "B6"

    override val carrierMarketingCode: String?
        get() = marketingCarrierCode

    override val departureAirportCode: String?
        get() = originAirport

    override val departureGate: String?
        get() = originGate

    override val departureTerminal: String?
        get() = originTerminal

    override val departureTimeActual: String?
        get() = actualDeparture

    // Same as departureTimeActual: both read actualDeparture.
    override val departureTimeEstimated: String?
        get() = actualDeparture

    override val departureTimeScheduled: String?
        get() = scheduledDeparture

    override val departureTimeZone: String?
        get() = resolveDepartureTimeZone()

    // Scheduled and estimated boarding both return boardingTimeLocal, so they never differ.
    override val dynamicEstimatedBoardingTime: String?
        get() = boardingTimeLocal

    override val dynamicEstimatedDoorsClose: String?
        get() = doorsCloseTimeLocal

    // Computed on first read and then frozen: if airportCache is null at that moment, the null
    // time zone stays in effect even after a cache is assigned. The lazy is not synchronized, so
    // the first read should happen on one thread. The getter looks up departureTimeZone twice,
    // once to convert and once to format.
    private val boardingTimeLocal: String? by lazy(LazyThreadSafetyMode.NONE) {
        boardingTime?.let { time ->
            DateHelper.formatTime(DateHelper.convertTime(time, departureTimeZone), departureTimeZone)
        }
    }

    // Same rules as boardingTimeLocal; a null doorsCloseTime gives null without calling
    // DateHelper.
    private val doorsCloseTimeLocal: String? by lazy(LazyThreadSafetyMode.NONE) {
        doorsCloseTime?.let { time ->
            DateHelper.formatTime(DateHelper.convertTime(time, departureTimeZone), departureTimeZone)
        }
    }

    override val dynamicScheduledBoardingTime: String?
        get() = boardingTimeLocal

    override val dynamicScheduledDoorsClose: String?
        get() = doorsCloseTimeLocal

    override val flightDate: String?
        get() = flightKey?.flightDate

    override val flightNumber: String?
        get() = flightKey?.flightNo

    override val oalConfirmation: String?
        get() = oalConfirmationCode

    override val operatingAirlineCode: String?
        get() = operatingCarrierCode

    // Each TravelerInfoItem is returned as a seat wrapper. Its leg sequence is set on each read.
    override val seats: List<JBesItineraryLegSeatWrapper>?
        get() = travelerInfo?.onEach { it.legSequence = legSequence }

    // An Int legSequence of 2 is returned as "2"; null stays null.
    override val sequence: String?
        get() = legSequence?.toString()

    override val status: String?
        get() = flightStatus

    // The JSON tailNumber arrives as an Int and is exposed as its decimal string, for example 123
    // becomes "123".
    override val tailNo: String?
        get() = tailNumberInt?.toString()

    // A missing isScheduledChange flag counts as not a scheduled change.
    override val isInvoluntaryScheduledChange: Boolean
        get() = isScheduledChange ?: false

    override val isThruFlightLeg: Boolean
        get() = isThroughFlight ?: false

    // No weather is filled from this JSON model; both weather properties are fixed at null.
    override val arrivalAirportWeather: JBesWeatherWrapper? = null
    override val departureAirportWeather: JBesWeatherWrapper? = null

    // Uses the destinationAirport code through arrivalAirportCode; returns null if that code is
    // null or the cache returns no airport.
    private fun resolveArrivalTimeZone(): String? {
        return airportCache?.getAirport(arrivalAirportCode)?.timezone
    }

    // The departure counterpart of resolveArrivalTimeZone, keyed by originAirport;
    // boardingTimeLocal and doorsCloseTimeLocal depend on it.
    private fun resolveDepartureTimeZone(): String? {
        return airportCache?.getAirport(departureAirportCode)?.timezone
    }

}
