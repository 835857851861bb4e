/*
 * Adapts a stored FullLeg to NotifiableFlightLeg. The getters read the itinerary leg's fields, and
 * the city and airport-code properties both return the airport-code keys. The time zone comes from
 * the departure airport.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import java.util.Date

/** A trip's leg (with its airports) as a [NotifiableFlightLeg]; the scheduled times are the leg's. */
class FullLegFlightLeg(fullLeg: FullLeg) : NotifiableFlightLeg {

    /**
     * This is a var because setNotificationsEnabled replaces it with a copy. The getters and
     * updateItinerary read whichever copy is current.
     */
    private var leg = fullLeg.itineraryLeg
    private val departureAirport = fullLeg.departureAirport

    override val flightNumber: String? get() = leg.flightNumber
    override val carrierCode: String? get() = leg.carrierCode
    override val departureCity: String? get() = leg.departureAirportCodeFk
    override val arrivalCity: String? get() = leg.arrivalAirportCodeFk
    override val departureDate: Date? get() = leg.departureTimeScheduled
    override val arrivalDate: Date? get() = leg.arrivalTimeScheduled
    override val originAirportCode: String? get() = leg.departureAirportCodeFk
    override val destinationAirportCode: String? get() = leg.arrivalAirportCodeFk
    override val scheduledDepartureTime: Date? get() = leg.departureTimeScheduled
    override val departureTimeZone: String? get() = departureAirport?.timezone

    override fun setNotificationsEnabled(enabled: Boolean) {
        leg = leg.copy(isReceivingNotifications = enabled)
    }

    override fun updateItinerary(itineraryDao: ItineraryDao) {
        // This writes the current copy, so setNotificationsEnabled must be called first for the
        // flag to be saved.
        itineraryDao.update(leg)
    }
}
