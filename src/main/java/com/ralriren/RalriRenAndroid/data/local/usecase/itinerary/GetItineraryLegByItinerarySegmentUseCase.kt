/*
 * Finds the ItineraryLeg under a given segment that matches the departure and arrival airport
 * codes and the flight number. It writes a verbose read log, then queries ItineraryDao on the IO
 * dispatcher, and returns null when the query throws.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryLegByItinerarySegmentUseCase(
    private val itineraryDao: ItineraryDao,
) {
    /**
     * Get the ItineraryLeg from the ItinerarySegment
     *
     * @param itinerarySegment the itinerary segment
     */
    suspend operator fun invoke(
        itinerarySegment: ItinerarySegment,
        departureAirport: Airport,
        arrivalAirport: Airport,
        flightNumber: String,
    ): ItineraryLeg? = withContext(Dispatchers.IO) {
        return@withContext try {
            val suffix = ""
            // Logs the class name under the "Room read" tag at verbose level before each DAO read.
            Timber.tag("Room read").v("${javaClass.simpleName}${if (suffix.isNullOrBlank()) "" else " : $suffix"}")
            itineraryDao.legBySegment(
                itinerarySegment.id,
                departureAirport.code,
                arrivalAirport.code,
                flightNumber,
            )
        } catch (exception: Exception) {
            // Every Exception is caught here, so a caller sees the same null for a failed query as
            // for no matching leg.
            Timber.e(exception, "Failed to query for itinerary leg")
            null
        }
    }
}
