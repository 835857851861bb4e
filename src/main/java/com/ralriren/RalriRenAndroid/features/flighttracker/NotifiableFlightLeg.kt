package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import java.util.Date

/**
 * A flight leg as the flight status subscriptions see it: what the subscription request and the
 * unique flight tag are made of, and a way to record that the leg now gets notifications.
 */
interface NotifiableFlightLeg {
    val flightNumber: String?
    val carrierCode: String?
    val departureCity: String?
    val arrivalCity: String?
    val departureDate: Date?
    val arrivalDate: Date?
    val originAirportCode: String?
    val destinationAirportCode: String?
    val scheduledDepartureTime: Date?
    val departureTimeZone: String?

    fun setNotificationsEnabled(enabled: Boolean)

    fun updateItinerary(itineraryDao: ItineraryDao)
}
