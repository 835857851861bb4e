/*
 * Read-only view of one flight leg, covering carriers, status, departure and arrival airports with
 * weather, gates, terminals and times held as strings, boarding timings and seats. Only
 * isFakeSabreSegment has a body. It is true when either airport code equals "HDQ" exactly and
 * case-sensitively, so a null code at one end still lets the other end match.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItineraryLegWrapper : JBesWrapper {

    val operatingAirlineCode: String?

    val oalConfirmation: String?

    val carrierCode: String?

    val carrierMarketingCode: String?

    val status: String?

    val departureAirportCode: String?

    val departureAirportWeather: JBesWeatherWrapper?

    val departureTerminal: String?

    val departureTimeActual: String?

    val departureTimeEstimated: String?

    val departureTimeScheduled: String?

    val departureGate: String?

    val departureTimeZone: String?

    val arrivalAirportCode: String?

    val arrivalAirportWeather: JBesWeatherWrapper?

    val arrivalGate: String?

    val arrivalTerminal: String?

    val arrivalTimeActual: String?

    val arrivalTimeEstimated: String?

    val arrivalTimeScheduled: String?

    val arrivalTimeZone: String?

    val flightDate: String?

    val flightNumber: String?

    val sequence: String?

    val isInvoluntaryScheduledChange: Boolean

    /**
     * Like isInvoluntaryScheduledChange, non-null, so every implementer must supply a value.
     */
    val isThruFlightLeg: Boolean

    val carouselId: String?

    val dynamicEstimatedBoardingTime: String?

    val dynamicEstimatedDoorsClose: String?

    val dynamicScheduledBoardingTime: String?

    val dynamicScheduledDoorsClose: String?

    val tailNo: String?

    val seats: List<JBesItineraryLegSeatWrapper>?

    val isFakeSabreSegment: Boolean
        get() = "HDQ" == departureAirportCode || "HDQ" == arrivalAirportCode
}
