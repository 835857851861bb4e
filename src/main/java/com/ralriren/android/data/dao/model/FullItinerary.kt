/*
 * Room relation result joining one itinerary with its passengers (matched through
 * recordLocatorRef) and segments (matched through parent_code). Segments are sorted by sequence
 * once when the object is built; every other list is derived from them by folding on each access.
 * Which legs count as past or upcoming is decided by each FullSegment, and this class only
 * collects and filters the results.
 */
package com.ralriren.android.data.dao.model

import androidx.room.Embedded
import androidx.room.Relation
import com.ralriren.android.data.local.model.itinerary.Itinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.Segment

/**
 * The unified object graph of all the dao objects for [Itinerary].
 */
data class FullItinerary(
    @Embedded val itinerary: Itinerary,

    @Relation(parentColumn = "recordLocator", entityColumn = "recordLocatorRef")
    val passengers: List<PassengerInfo> = listOf(),

    @Relation(
        entity = Segment::class,
        parentColumn = "recordLocator",
        entityColumn = "parent_code"
    )
    val unorderedSegments: List<FullSegment> = listOf()
) {
    val recordLocator: String
        get() = this.itinerary.recordLocator

    val isItineraryByLoyalty: Boolean
        get() = itinerary.isItineraryByLoyalty

    /**
     * Computed once at construction, unlike the getters below; sortedBy is stable, so segments
     * with equal sequence keep their load order.
     */
    val segments = unorderedSegments.sortedBy { s ->
        s.segment.sequence
    }

    /**
     * Concatenates each segment's past legs, so legs stay grouped by segment in sequence order.
     */
    val pastLegs: List<FullLeg>
        get() = segments.fold(mutableListOf<FullLeg>()) { acc, seg ->
            acc.apply {
                addAll(seg.getPastLegs())
            }
        }

    /**
     * Only segments that still have an upcoming leg are visited, and each contributes just its
     * upcoming legs.
     */
    fun upcomingLegs(): List<FullLeg> =
        upcomingSegments.fold(mutableListOf()) { acc, seg ->
            acc.apply {
                addAll(seg.getUpcomingLegs())
            }
        }

    val allLegs: List<FullLeg>
        get() = segments.fold(mutableListOf<FullLeg>()) { acc, seg ->
            acc.apply {
                addAll(seg.legs)
            }
        }

    /**
     * Acts as a filter: with segments 1, 2 and 3 where only 3 has upcoming legs, the result is
     * [3].
     */
    val upcomingSegments: List<FullSegment>
        get() = segments.fold(mutableListOf<FullSegment>()) { acc, seg ->
            if (seg.getUpcomingLegs().isNotEmpty()) {
                acc.add(seg)
            }
            acc
        }

    val startSegment
        get() = segments.firstOrNull()

    /**
     * The first passenger as Room loaded them; the passengers list is not sorted.
     */
    val primaryPassengerInfo
        get() = passengers.firstOrNull()

    val primaryPassenger: ItineraryPassenger?
        get() = primaryPassengerInfo?.passenger

    /**
     * Equal to the first entry of upcomingSegments, but stops at the first match instead of
     * building the whole list.
     */
    val nextUpcomingSegment: FullSegment?
        get() {
            val nextSegment = segments.firstOrNull { s ->
                s.getUpcomingLegs().isNotEmpty()
            }
            return nextSegment
        }


    fun segmentForId(id: String): FullSegment? {
        return segments.firstOrNull { s ->
            s.segment.id == id
        }
    }

    fun fullLegForLegId(id: Int?): FullLeg? {
        return allLegs.firstOrNull { leg -> leg.itineraryLeg.id == id }
    }

    fun hasInterlineFlight(): Boolean {
        return segments.any { segment ->
            segment.legs.any { it.isInterline() }
        }
    }

    /**
     * Null when no segment has an upcoming leg.
     */
    fun nextLeg(): FullLeg? {
        val nextSegment = upcomingSegments.firstOrNull()
        return nextSegment?.firstLeg()
    }

    // Equality and hashing use the sorted segments, so the order the segments were loaded in does not matter.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullItinerary) return false
        return itinerary == other.itinerary &&
            passengers == other.passengers &&
            segments == other.segments
    }

    /**
     * Combines the same three values that equals compares, so equal itineraries produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        return (itinerary.hashCode() * 31 + passengers.hashCode()) * 31 + segments.hashCode()
    }
}
