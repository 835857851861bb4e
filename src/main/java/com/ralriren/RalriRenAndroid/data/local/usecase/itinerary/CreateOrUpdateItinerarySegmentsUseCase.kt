package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates or updates the segments of an itinerary from jBes data and, on a full trip refresh,
 * deletes the stored segments the answer no longer lists.
 */
class CreateOrUpdateItinerarySegmentsUseCase(
    private val createOrUpdateItinerarySegmentUseCase: CreateOrUpdateItinerarySegmentUseCase,
    private val deleteOrphanedSegmentsUseCase: DeleteOrphanedSegmentsUseCase
) {

    /**
     * Returns the stored segments. A segment whose legs are all fake Sabre segments is left out,
     * as its legs are. The boarding pass and travel modes answers carry only some segments, so they
     * delete none.
     */
    suspend operator fun invoke(
        itinerary: Itinerary,
        isEligibleForCheckIn: Boolean,
        segments: List<JBesItinerarySegmentWrapper>,
        legs: List<JBesItineraryLegWrapper>,
        fromMBP: Boolean,
        fromTravelModes: Boolean
    ): ArrayList<ItinerarySegment> = withContext(Dispatchers.IO) {
        val stored = ArrayList<ItinerarySegment>()
        for (segmentWrapper in segments) {
            val start = segmentWrapper.legSequenceStart?.toIntOrNull()
            val end = segmentWrapper.legSequenceEnd?.toIntOrNull()
            val segmentLegs = legs.filter { leg -> leg.sequence?.toIntOrNull()?.let { start != null && end != null && it in start..end } == true }
            if (segmentLegs.isNotEmpty() && segmentLegs.all { it.isFakeSabreSegment }) continue
            createOrUpdateItinerarySegmentUseCase(itinerary, segmentWrapper, isEligibleForCheckIn)?.let { stored.add(it) }
        }
        if (!fromMBP && !fromTravelModes && stored.isNotEmpty()) {
            deleteOrphanedSegmentsUseCase(itinerary, stored.map { it.id })
        }
        stored
    }
}
