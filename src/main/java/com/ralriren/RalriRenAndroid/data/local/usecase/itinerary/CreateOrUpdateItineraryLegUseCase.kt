/*
 * Turns a leg from a JBes wrapper into a stored ItineraryLeg and returns the row as read back from
 * the database. Both airports are resolved first; then an existing leg is looked up, first through
 * the matching itinerary segment and then by flight date, number and airports. AirportUpdater
 * merges the wrapper into whatever was found, and the DAO updates that row or inserts a new one.
 * All work runs on the IO dispatcher, and JBes or SQL failures yield null instead of propagating.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.error.JBesException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Use case that takes a [JBesItineraryLegWrapper] and converts it to an [ItineraryLeg]
 * and creates or updates it in the database.
 */
class CreateOrUpdateItineraryLegUseCase(private val dateUtils: DateUtils,
                                        private val ralriRenConfig: RalriRenConfig,
                                        private val getAirlineUseCase: GetAirlineUseCase,
                                        private val getAirportUseCase: GetAirportUseCase,
                                        private val itineraryDao: ItineraryDao,
                                        private val getItineraryLegByFlightUseCase: GetItineraryLegByFlightUseCase,
                                        private val getItineraryLegByItinerarySegmentUseCase: GetItineraryLegByItinerarySegmentUseCase) {
    /**
     * Creates or updates an [ItineraryLeg] in the database, based on the passed in itineraryLegWrapper.
     */
    suspend operator fun invoke(itinerarySegments: List<ItinerarySegment>,
                                itineraryLegWrapper: JBesItineraryLegWrapper): ItineraryLeg? {
        // Every DAO and lookup call below runs inside this IO context, so callers may suspend from
        // any thread.
        return withContext(Dispatchers.IO) {
            try {
                // A null code becomes the empty string for the lookup; if no airport comes back,
                // the thrown error is caught below and the result is null.
                val departureAirportCode = itineraryLegWrapper.departureAirportCode ?: ""
                val departureAirport = getAirportUseCase(departureAirportCode) ?: throw InvalidJBesDataException("Departure airport is missing.")
                val arrivalAirportCode = itineraryLegWrapper.arrivalAirportCode ?: ""
                val arrivalAirport = getAirportUseCase(arrivalAirportCode) ?: throw InvalidJBesDataException("Arrival airport is missing.")
                val legSequence = itineraryLegWrapper.sequence ?: ""

                /* Find the Itinerary Segment that this Itinerary Leg belongs to. */
                val itinerarySegment = if (legSequence.isNotEmpty()) {
                    // Bounds are compared as strings, so lexicographic order applies: with
                    // legSequence "2", a segment from "1" to "3" matches. A missing bound is
                    // treated as the empty string.
                    itinerarySegments.firstOrNull { legSequence >= (it.legSequenceStart ?: "") && legSequence <= (it.legSequenceEnd ?: "") }
                } else {
                    // Without a sequence, no segment is chosen and the segment-based lookup is
                    // skipped.
                    null
                }

                val flightNumber = itineraryLegWrapper.flightNumber ?: ""
                val flightDateString = itineraryLegWrapper.flightDate ?: ""
                // Look up Itinerary Leg for Itinerary Segment.
                val itineraryLeg = itinerarySegment?.run {
                    // This runs only when a segment was found; otherwise itineraryLeg stays null.
                    getItineraryLegByItinerarySegmentUseCase(itinerarySegment, departureAirport, arrivalAirport, flightNumber)
                }

                val flightDate = AirportUpdater.parseFlightDate(flightDateString)

                // The flight-based lookup is the fallback when the segment gave no leg; a null
                // here means a new leg will be inserted.
                val itineraryLegToPersist = itineraryLeg ?: getItineraryLegByFlightUseCase(flightDate, flightNumber, departureAirport, arrivalAirport)

                // An empty operating code is still looked up, and a missing airline passes a null
                // code on to the builder.
                val operatingAirline = getAirlineUseCase(itineraryLegWrapper.operatingAirlineCode.orEmpty())

                val newItineraryLeg = AirportUpdater.buildItineraryLeg(itineraryLegToPersist, itinerarySegment, departureAirport.code,
                        arrivalAirport.code, itineraryLegWrapper, operatingAirline?.code)

                Timber.tag("Room write").d("${this.javaClass.simpleName} : ${Thread.currentThread()}")
                // Update existing Itinerary Leg or create new.
                val itineraryLegId = if (itineraryLegToPersist?.id != null) {
                    itineraryDao.update(newItineraryLeg)
                    itineraryLegToPersist.id
                } else {
                    itineraryDao.insert(newItineraryLeg).toInt()
                }

                // The leg is reread by id so the caller gets the stored row rather than the built
                // object.
                val resultItineraryLeg = itineraryDao.legForId(itineraryLegId)
                Timber.d("Breakpoint - DB Itinerary Leg")

                resultItineraryLeg
            } catch (e: JBesException) {
                Timber.e(e, "Failed to create or update Itinerary Leg.")
                null
            } catch (e: SQLException) {
                Timber.e(e, "Failed to create or update Itinerary Leg.")
                null
            }
        }
    }
}
