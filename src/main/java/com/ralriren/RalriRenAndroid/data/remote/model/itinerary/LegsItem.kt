package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegSeatWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesWeatherWrapper
import com.ralriren.RalriRenAndroid.domain.cache.airport.AirportCache
import com.ralriren.RalriRenAndroid.utilities.DateHelper

/**
 * Every wire field is nullable so that partial JSON still deserializes. airportCache is not a
 * serialized field and must be assigned before either time zone is resolved. Until then, both
 * zones are null.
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
        // Runs once, at construction. Travelers added later, or a legSequence changed afterwards,
        // are not propagated.
        travelerInfo?.forEach {
            it.setLegSequence(this.legSequence)
        }
    }

    //get arrival airport
    override fun getArrivalAirportCode(): String? {
        return destinationAirport
    }

    override fun getArrivalAirportWeather(): JBesWeatherWrapper? {
        return arrivalAirportWeather
    }

    override fun getArrivalGate(): String? {
        return destinationGate
    }

    override fun getArrivalTerminal(): String? {
        return destinationTerminal
    }

    override fun getArrivalTimeActual(): String? {
        return actualArrival
    }

    // Estimated and actual arrival share one source field, so an estimate is only present once
    // actualArrival is.
    override fun getArrivalTimeEstimated(): String? {
        return actualArrival
    }

    override fun getArrivalTimeScheduled(): String? {
        return scheduledArrival
    }

    override fun getArrivalTimeZone(): String? {
        return resolveArrivalTimeZone()
    }

    override fun getCarouselId(): String? {
        return baggageClaim
    }

    override fun getCarrierCode(): String {
        // A missing flightKey or carrierCode falls back to "B6", so this never returns null,
        // unlike getCarrierMarketingCode.
        return flightKey?.carrierCode ?: "B6"
    }

    override fun getCarrierMarketingCode(): String? {
        return marketingCarrierCode
    }

    override fun getDepartureAirportCode(): String? {
        return originAirport
    }

    override fun getDepartureAirportWeather(): JBesWeatherWrapper? {
        return departureAirportWeather
    }

    override fun getDepartureGate(): String? {
        return originGate
    }

    override fun getDepartureTerminal(): String? {
        return originTerminal
    }

    override fun getDepartureTimeActual(): String? {
        return actualDeparture
    }

    // Same as the arrival times: estimated and actual departure both read actualDeparture.
    override fun getDepartureTimeEstimated(): String? {
        return actualDeparture
    }

    override fun getDepartureTimeScheduled(): String? {
        return scheduledDeparture
    }

    override fun getDepartureTimeZone(): String? {
        return resolveDepartureTimeZone()
    }

    override fun getDynamicEstimatedBoardingTime(): String? {
        return boardingTimeLocal
    }

    override fun getDynamicEstimatedDoorsClose(): String? {
        return doorsCloseTimeLocal
    }

    // Cached on first read and never recomputed, with no locking. If airportCache is set or
    // changed after the first read, the cached value is not updated. With
    // LazyThreadSafetyMode.NONE, concurrent first reads may each run the conversion.
    private val boardingTimeLocal: String? by lazy(LazyThreadSafetyMode.NONE) {
        boardingTime?.let { time ->
            DateHelper.formatTime(DateHelper.convertTime(time, getDepartureTimeZone()), getDepartureTimeZone())
        }
    }

    // Same rules as boardingTimeLocal. The value is fixed by the departure time zone resolved on
    // first access, and nothing is cached while doorsCloseTime is null.
    private val doorsCloseTimeLocal: String? by lazy(LazyThreadSafetyMode.NONE) {
        doorsCloseTime?.let { time ->
            DateHelper.formatTime(DateHelper.convertTime(time, getDepartureTimeZone()), getDepartureTimeZone())
        }
    }

    // Scheduled and dynamic-estimated boarding return the same cached value.
    override fun getDynamicScheduledBoardingTime(): String? {
        return boardingTimeLocal
    }

    // Scheduled and dynamic-estimated doors-close return the same cached value.
    override fun getDynamicScheduledDoorsClose(): String? {
        return doorsCloseTimeLocal
    }

    override fun getFlightDate(): String? {
        return flightKey?.flightDate
    }

    override fun getFlightNumber(): String? {
        return flightKey?.flightNo
    }

    override fun getOalConfirmation(): String? {
        return oalConfirmationCode
    }

    override fun getOperatingAirlineCode(): String? {
        return operatingCarrierCode
    }

    // Each TravelerInfoItem is returned as a seat wrapper. Its leg sequence was set in init.
    override fun getSeats(): List<JBesItineraryLegSeatWrapper>? {
        return travelerInfo
    }

    // Converted on each call, for example 2 becomes "2". A missing legSequence gives null, not
    // "null".
    override fun getSequence(): String? {
        return legSequence?.toString()
    }

    override fun getStatus(): String? {
        return flightStatus
    }

    // The tail number is parsed as an Int, so a non-numeric tail number cannot be held here.
    override fun getTailNo(): String? {
        return tailNumberInt?.toString()
    }

    // A missing flag is treated as false.
    override fun isInvoluntaryScheduledChange(): Boolean {
        return isScheduledChange ?: false
    }

    override fun isThruFlightLeg(): Boolean {
        return isThroughFlight ?: false
    }

    // Nothing in this class assigns these, so both weather getters return null.
    private var arrivalAirportWeather: JBesWeatherWrapper? = null
    private var departureAirportWeather: JBesWeatherWrapper? = null

    // Returns null when airportCache is unset, the arrival code is null, or the airport is not
    // found.
    private fun resolveArrivalTimeZone(): String? {
        return airportCache?.findAirport(getArrivalAirportCode())?.timeZone
    }

    // Same null cases as the arrival zone. Both cached departure times depend on this value.
    private fun resolveDepartureTimeZone(): String? {
        return airportCache?.findAirport(getDepartureAirportCode())?.timeZone
    }

}
