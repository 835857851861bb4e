/*
 * Describes one flight leg as read-only properties, with airports, gates and times kept as strings
 * alongside separate time-zone fields, and seats as an optional list of seat views.
 * isFakeSabreSegment is the only member computed here: it is true when either airport code equals
 * "HDQ" exactly.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesItineraryLegWrapper : JBesWrapper {
    val sequence: String
    val arrivalAirportCode: String
    val arrivalAirportName: String
    val arrivalGate: String?
    val arrivalTerminal: String?
    val arrivalTimeActual: String?
    val arrivalTimeEstimated: String?
    val arrivalTimeScheduled: String?
    val arrivalTimeZone: String
    val boardingTime: String
    val carouselId: String?
    val carrierCode: String
    val carrierMarketingCode: String
    val departureAirportCode: String
    val departureAirportName: String
    val departureGate: String
    val departureTerminal: String
    val departureTimeActual: String?
    val departureTimeEstimated: String?
    val departureTimeScheduled: String?
    val departureTimeZone: String
    val doorsClosed: String
    val flightDate: String
    val flightNumber: String
    val oalConfirmation: String
    val operatingAirlineCode: String?
    val seats: List<JBesItineraryLegSeatWrapper>?
    val status: String?
    val tailNo: String?
    val isFakeSabreSegment: Boolean
        get() = "HDQ" == departureAirportCode || "HDQ" == arrivalAirportCode

    /**
     * Unlike isFakeSabreSegment, these flags have no default and each implementation must supply
     * them.
     */
    val isInvoluntaryScheduledChange: Boolean
    val isThruFlightLeg: Boolean
}
