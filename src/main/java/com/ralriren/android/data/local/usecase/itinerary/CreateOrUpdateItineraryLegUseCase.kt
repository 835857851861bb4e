/*
 * Creates or updates the stored itinerary leg for one incoming leg wrapper and returns the stored
 * row, or null if a JBesException or SQLException is thrown. It finds the segment whose leg
 * sequence range holds the wrapper's sequence and fetches that segment's existing leg. It merges
 * the old leg and the wrapper data through buildItineraryLeg. If the result is marked changed, it
 * removes flight-status tags, then updates or inserts through ItineraryDao and re-reads the row by
 * id. All of this runs on Dispatchers.IO.
 */
package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.error.JBesException
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.android.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.android.data.remote.usecase.notifications.RemoveFlightStatusAirshipTagsUseCase
import config.JetBlueConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import mapper.buildItineraryLeg

class CreateOrUpdateItineraryLegUseCase(
    private val ralriRenConfig: JetBlueConfig,
    private val getAirlineUseCase: GetAirlineUseCase,
    private val getAirportUseCase: GetAirportUseCase,
    private val itineraryDao: ItineraryDao,
    private val getItineraryLegByItinerarySegmentUseCase: GetItineraryLegByItinerarySegmentUseCase,
    private val removeFlightStatusAirshipTagsUseCase: RemoveFlightStatusAirshipTagsUseCase
) {

    suspend operator fun invoke(
        itinerarySegments: List<ItinerarySegment>,
        itineraryLegWrapper: JBesItineraryLegWrapper
    ): ItineraryLeg? = withContext(Dispatchers.IO) {
        try {
            val itineraryLeg: ItineraryLeg?
            val linkedItinerarySegment: ItinerarySegment?
            val departureAirportCode = itineraryLegWrapper.departureAirportCode ?: ""
            val arrivalAirportCode = itineraryLegWrapper.arrivalAirportCode ?: ""

            // The airport is looked up only by the departure code; its time zone is used later for
            // tag removal.
            val airport = getAirportUseCase(departureAirportCode)

            val sequence = itineraryLegWrapper.sequence ?: ""

            // A wrapper with no sequence has no linked segment, so no existing leg is fetched and
            // the leg is built as new.
            if (sequence.isNotEmpty()) {
                linkedItinerarySegment = itinerarySegments
                    .firstOrNull {
                        // Sequences compare as strings, not numbers, and the first segment whose
                        // inclusive range matches wins. For example, "2" falls within "1".."3".
                        sequence >= (it.legSequenceStart ?: "") &&
                                sequence <= (it.legSequenceEnd ?: "")
                    }
            } else {
                linkedItinerarySegment = null
            }

            itineraryLeg = if (linkedItinerarySegment != null) {
                // The existing leg is matched by segment and by both airport codes, so a route
                // change can yield null and lead to an insert.
                getItineraryLegByItinerarySegmentUseCase(
                    linkedItinerarySegment,
                    departureAirportCode,
                    arrivalAirportCode
                )
            } else {
                null
            }

            val airline = getAirlineUseCase(itineraryLegWrapper.operatingAirlineCode)

            // The id is captured before building so that it alone decides between update and
            // insert below.
            val oldId = itineraryLeg?.id

            val updatedItineraryLegResult = buildItineraryLeg(
                itineraryLeg,
                linkedItinerarySegment,
                departureAirportCode,
                arrivalAirportCode,
                itineraryLegWrapper,
                airline?.code
            )

            val updatedItineraryLeg = updatedItineraryLegResult.leg

            if (updatedItineraryLegResult.isChanged) {
                // The tags are removed for a copy of the leg carrying the values held by the result
                removeFlightStatusAirshipTagsUseCase.alternative(
                    updatedItineraryLeg.copy(
                        isScheduledChange = updatedItineraryLegResult.scheduledChange,
                        lastUpdate = updatedItineraryLegResult.lastUpdate
                    ),
                    airport?.timeZone,
                    HashSet<String>(),
                    true
                )
            }

            DebugLog.tag("Room write").v(
                buildString {
                    append(this@withContext.javaClass.simpleName)
                    append(" : ")
                    append(Thread.currentThread())
                    val databaseName = ""
                    if (databaseName.isNotBlank()) {
                        append(" : ")
                        append(databaseName)
                    }
                }
            )
            // An update keeps the existing id, while an insert returns the new row id as a Long,
            // narrowed here to Int.
            val newId = if (oldId != null) {
                itineraryDao.update(updatedItineraryLeg)
                oldId
            } else {
                itineraryDao.insert(updatedItineraryLeg).toInt()
            }
            // The row is read back so the caller gets the stored leg carrying its database id.
            val itineraryLegWithId = itineraryDao.legForId(newId)

            DebugLog.i("Breakpoint - DB Itinerary Leg")

            // Recording happens only when the built leg's flag is exactly false; a null flag or a
            // missing segment skips it.
            if (updatedItineraryLeg.isScheduledChange == false && linkedItinerarySegment != null) {
                ralriRenConfig.recordScheduledChange(
                    updatedItineraryLeg,
                    linkedItinerarySegment.itineraryRecordLocatorFk
                )
            }
            itineraryLegWithId
        } catch (e: JBesException) {
            DebugLog.e(e, "Failed to create or update Itinerary Leg.")
            null
        } catch (e: SQLException) {
            DebugLog.e(e, "Failed to create or update Itinerary Leg.")
            null
        }
    }
}
