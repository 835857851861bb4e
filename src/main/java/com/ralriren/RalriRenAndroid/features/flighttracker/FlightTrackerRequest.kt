package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import kotlinx.coroutines.runBlocking
import java.util.Date

/**
 * A tracked leg's notification sign-up (written from the detail screen): the leg as a
 * [NotifiableFlightLeg], with its stored airports; the leg marked as getting notifications is written back
 * to the FlightTrackerLeg table, not to a trip.
 */
class FlightTrackerRequest(
    private val getAirportUseCase: GetAirportUseCase,
    private val updateFlightTrackerLegUseCase: UpdateFlightTrackerLegUseCase,
    private val leg: FlightTrackerLeg
) : NotifiableFlightLeg {

    private val departure by lazy { leg.originAirport?.let { getAirportUseCase.blocking(it) } }
    private val arrival by lazy { leg.destinationAirport?.let { getAirportUseCase.blocking(it) } }

    fun getDepartureAirport(): Airport? = departure

    fun getArrivalAirport(): Airport? = arrival

    override val flightNumber: String? get() = leg.flightNo
    override val carrierCode: String? get() = CARRIER_CODE
    override val departureCity: String? get() = leg.originAirport
    override val arrivalCity: String? get() = leg.destinationAirport
    override val departureDate: Date? get() = leg.scheduledDepartureTime
    override val arrivalDate: Date? get() = leg.scheduledArrivalTime
    override val originAirportCode: String? get() = leg.originAirport
    override val destinationAirportCode: String? get() = leg.destinationAirport
    override val scheduledDepartureTime: Date? get() = leg.scheduledDepartureTime
    override val departureTimeZone: String? get() = departure?.timezone

    override fun setNotificationsEnabled(enabled: Boolean) {
        leg.receivingNotifications = enabled
    }

    /** The tracked leg is no trip's: its own row is updated. */
    override fun updateItinerary(itineraryDao: ItineraryDao) {
        runBlocking { updateFlightTrackerLegUseCase(leg) }
    }

    private companion object {
        /** The flight tracker searches the app's own flights. */
        const val CARRIER_CODE = "B6"
    }
}
