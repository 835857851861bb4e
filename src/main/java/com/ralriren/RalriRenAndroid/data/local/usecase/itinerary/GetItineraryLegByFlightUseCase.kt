package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class GetItineraryLegByFlightUseCase(private val itineraryDao: ItineraryDao) {

    /**
     * Get an ItineraryLeg that matches the given flight parameters.
     *
     * @param flightDate the departure date of the flight
     * @param flightNumber the number of the flight
     * @param departureAirport the departure airport of the flight
     * @param arrivalAirport the arrival airport of the flight
     */
    suspend operator fun invoke(
        flightDate: Date?,
        flightNumber: String,
        departureAirport: Airport,
        arrivalAirport: Airport,
    ): ItineraryLeg? = withContext(Dispatchers.IO) {
        // Without a date there is nothing to match on, so null is returned before any query.
        if (flightDate == null) return@withContext null

        // Any exception is logged and turned into null, so callers cannot tell a failed query from
        // a missing leg.
        return@withContext try {
            // The DAO takes the flight number before the date, the reverse of this method's
            // parameter order.
            itineraryDao.legByFlight(
                flightNumber,
                flightDate,
                departureAirport.code,
                arrivalAirport.code,
            )
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to query for flight leg")
            null
        }
    }
}
