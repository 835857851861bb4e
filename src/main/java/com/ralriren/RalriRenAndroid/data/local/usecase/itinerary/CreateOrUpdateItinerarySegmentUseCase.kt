/*
 * Writes one jBes segment into Room. It derives the segment id from the itinerary and the
 * wrapper's sequence, reads any stored row under that id, and builds the segment with segmentFor
 * from that row and the wrapper. It then updates or inserts the segment and returns the row read
 * back under the id. On a JBesException or SQLException it logs the error and returns the last
 * segment it held.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import android.util.Log
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.error.JBesException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater.segmentFor
import timber.log.Timber

/**
 * Creates or updates Itinerary Segments using jBes data.
 *
 * Calling application SHOULD:
 * - Use Coroutines for API and completion callback invocation. This API will perform its work on a background thread.
 */
class CreateOrUpdateItinerarySegmentUseCase(private val itineraryDao: ItineraryDao,
                                            private val getItinerarySegmentUseCase: GetItinerarySegmentUseCase) {

    suspend operator fun invoke(itinerary: Itinerary,
                                segmentWrapper: JBesItinerarySegmentWrapper,
                                isEligibleForCheckIn: Boolean): ItinerarySegment? {

        return withContext(Dispatchers.IO) {
            // Last known segment, returned when creating or updating fails
            var segment: ItinerarySegment? = null
            try {
                val sequence = segmentWrapper.sequence
                // Fail if the segment sequence is null or empty
                if (sequence.isNullOrEmpty()) {
                    throw InvalidJBesDataException("Sequence is missing.")
                }

                val id = itinerary.segmentId(sequence)
                val existingSegment = getItinerarySegmentUseCase.invoke(id)
                segment = existingSegment

                // Taken before segment is reassigned, so the choice between update and insert
                // depends on whether a row was already stored, not on the built segment.
                val existingId = existingSegment?.id
                segment = segmentFor(itinerary, isEligibleForCheckIn, existingSegment, segmentWrapper)

                Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
                // A null from segmentFor writes nothing; the read below still returns whatever is
                // stored under the id.
                if (segment != null) {
                    when {
                        existingId != null -> itineraryDao.update(segment)
                        else -> itineraryDao.insert(segment)
                    }
                }

                getItinerarySegmentUseCase.invoke(id)
            } catch (e: JBesException) {
                Log.e(TAG, "Failed to create or update Itinerary Segment.", e)
                // This is the stored row if segmentFor threw, the built segment if the write
                // failed, and null if the sequence was missing.
                segment
            } catch (e: SQLException) {
                Log.e(TAG, "Failed to create or update Itinerary Segment.", e)
                segment
            }
        }
    }

    companion object {
        private val TAG = ItinerarySegment::class.java.simpleName
    }
}
