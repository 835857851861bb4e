/*
 * Wraps an itinerary with its passengers and segments, sorting the segments by sequence once so
 * every query, from upcoming and past legs to id lookups, walks them in that order. Whether a leg
 * is upcoming or past is decided by FullSegment; this class only filters and flattens those
 * answers.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger

data class FullItinerary(
    val itinerary: Itinerary,
    val passengers: List<PassengerInfo> = emptyList(),
    val unorderedSegments: List<FullSegment> = emptyList(),

    ) {

    /**
     * Computed once at construction; sortedBy is stable, so segments with equal sequence keep
     * their input order.
     */
    val segments: List<FullSegment> = unorderedSegments.sortedBy { it.segment.sequence }

    fun isItineraryByLoyalty(): Boolean {
        return itinerary.isItineraryByLoyalty
    }

    fun hasInterlineFlight(): Boolean {
        // True when any leg of any segment is interline; an empty segment list gives false.
        return if (segments.isNotEmpty()) segments.any { it.legs.any { it.isInterline } } else false
    }

    val upcomingSegments: List<FullSegment>
        get() = segments.filter { it.getUpcomingLegs().isNotEmpty() }

    fun upcomingLegs(): List<FullLeg> = upcomingSegments.flatMap { it.getUpcomingLegs() }

    /**
     * Recomputed on each read, stopping at the first segment in sequence order that still has an
     * upcoming leg; null when none does.
     */
    val nextUpcomingSegment: FullSegment?
        get() = segments.firstOrNull() { it.getUpcomingLegs().isNotEmpty() }

    fun nextLeg(): FullLeg? = nextUpcomingSegment?.firstLeg()

    fun hasInfantPassenger(): Boolean = passengers.any { it.passenger.isInfant }

    fun segmentForId(segmentId: String?): FullSegment? {
        return segments.find { segment -> segment.segment.id == segmentId }
    }

    /**
     * Scans the legs of every segment in order and returns the first whose id equals legId, or
     * null when none does.
     */
    fun fullLegForLegId(legId: Int?): FullLeg? {
        return segments.flatMap {
            it.legs
        }.find {
            it.itineraryLeg.id == legId
        }
    }

    val primaryPassengerInfo: PassengerInfo?
        get() = passengers.firstOrNull()

    fun getRecordLocator(): String = itinerary.recordLocator

    /** The same values as [getRecordLocator], [getStartSegment] and [getPastLegs], read as properties. */
    val recordLocator: String
        @JvmName("recordLocatorValue") get() = itinerary.recordLocator

    val startSegment: FullSegment?
        @JvmName("startSegmentValue") get() = getStartSegment()

    val pastLegs: List<FullLeg>
        @JvmName("pastLegsValue") get() = getPastLegs()

    fun getPrimaryPassenger(): ItineraryPassenger? = primaryPassengerInfo?.passenger

    /** Returns past legs ordered by segment sequence.  */
    fun getPastLegs(): List<FullLeg> {
        return segments.flatMap { it.getPastLegs() }
    }

    fun getStartSegment(): FullSegment? {
        return segments.firstOrNull()
    }

    // Equality and hashing use the sorted segments, so segment order does not matter.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullItinerary) return false
        return itinerary == other.itinerary && passengers == other.passengers && segments == other.segments
    }

    override fun hashCode(): Int {
        return (itinerary.hashCode() * 31 + passengers.hashCode()) * 31 + segments.hashCode()
    }
}
