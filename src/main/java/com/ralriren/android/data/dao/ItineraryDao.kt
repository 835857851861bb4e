/*
 * Room DAO for saved trips: itineraries keyed by record locator, plus their segments, legs,
 * passengers, per-passenger leg info, seats and hide flags. Segments point to an itinerary through
 * itinerary_record_locator_fk, and legs point to a segment through itinerary_segment_fk. The open
 * helpers walk leg to segment to itinerary with separate lookups and return null as soon as one
 * link is missing. @Transaction queries load FullItinerary, FullSegment and FullLeg with their
 * relations in one read, and the Flow variants re-emit when their tables change.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.dao.model.FullSegment
import com.ralriren.android.data.dao.model.LegWithItinerary
import com.ralriren.android.data.dao.model.PassengerLeg
import com.ralriren.android.data.dao.model.SegmentWithItinerary
import com.ralriren.android.data.local.model.itinerary.Itinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryHide
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ItineraryDao {
    // #########################################################################
    // Itinerary
    // #########################################################################

    @Query("SELECT * FROM itineraries WHERE record_locator = :recordLocator")
    abstract fun itineraryByRecordLocator(recordLocator: String): Itinerary?

    @Transaction
    @Query("SELECT * FROM itineraries")
    abstract fun allItineraries(): List<FullItinerary>

    /**
     * The Flow re-runs the query and emits a new list whenever a table it reads is written to; it
     * does not complete on its own.
     */
    @Transaction
    @Query("SELECT * FROM itineraries")
    abstract fun allItinerariesAsFlow(): Flow<List<FullItinerary>>

    /**
     * An empty list yields an empty result. Locators with no row are simply absent from the
     * result.
     */
    @Transaction
    @Query("SELECT * FROM itineraries WHERE record_locator IN (:recordLocators)")
    abstract fun fullItinerariesForRecordLocators(recordLocators: List<String>): List<FullItinerary>

    /**
     * Returns plain rows without relations, for callers that do not need legs or passengers.
     */
    @Query("SELECT * FROM itineraries")
    abstract fun itineraries(): List<Itinerary>

    /**
     * A null locator matches no row, because record_locator = NULL is never true, so the result is
     * null. legWithItinerary relies on this to pass unresolved links through.
     */
    @Transaction
    @Query("SELECT * FROM itineraries WHERE record_locator = :recordLocator")
    abstract fun fullItineraryForRecordLocator(recordLocator: String?): FullItinerary?

    @Transaction
    @Query("SELECT * FROM itineraries WHERE record_locator = :recordLocator")
    abstract fun fullItineraryForRecordLocatorAsFlow(recordLocator: String): Flow<FullItinerary>

    @Insert
    abstract fun insert(itinerary: Itinerary)

    @Update
    abstract fun update(itinerary: Itinerary)

    /**
     * Changes only this one column; an unknown locator updates no row.
     */
    @Query("UPDATE itineraries SET is_subscribed_to_silent_push_events = :value WHERE record_locator = :recordLocator")
    abstract fun updateItineraryFieldIsSubscribedToSilentPushEvents(recordLocator: String, value: Boolean)

    /**
     * Removes only the itineraries row. Hides, segments and legs live in separate tables with
     * their own deletes, as clearTrips shows.
     */
    @Query("DELETE FROM itineraries WHERE record_locator = :recordLocator")
    abstract fun delete(recordLocator: String)

    @Query("DELETE FROM itineraries")
    abstract fun deleteItineraries()

    // #########################################################################
    // Hide
    // #########################################################################

    @Insert
    abstract fun insert(hide: ItineraryHide)

    @Update
    abstract fun update(hide: ItineraryHide)

    @Query("SELECT * FROM itinerary_hides")
    abstract fun allHides(): List<ItineraryHide>

    @Query("SELECT * FROM itinerary_hides")
    abstract fun allHidesAsFlow(): Flow<List<ItineraryHide>>

    /**
     * Returns null when the itinerary has no hide row.
     */
    @Query("SELECT * FROM itinerary_hides WHERE itinerary_record_locator_fk = :recordLocator")
    abstract fun itineraryHideForRecordLocator(recordLocator: String): ItineraryHide?

    @Query("DELETE FROM itinerary_hides WHERE itinerary_record_locator_fk = :recordLocator")
    abstract fun deleteHide(recordLocator: String)

    @Query("DELETE FROM itinerary_hides")
    abstract fun deleteHides()

    // #########################################################################
    // Passenger
    // #########################################################################

    @Update
    abstract fun update(itineraryPassenger: ItineraryPassenger)

    /**
     * Aborts and throws if a passenger with the same key already exists.
     */
    @Insert
    abstract fun insert(itineraryPassenger: ItineraryPassenger)

    /**
     * Returns null when no passenger has this id.
     */
    @Query("SELECT * FROM itinerary_passengers WHERE id = :id")
    abstract fun passengerForId(id: String): ItineraryPassenger?

    @Query("DELETE FROM itinerary_passengers")
    abstract fun deletePassengers()

    // #########################################################################
    // Segment
    // #########################################################################

    @Update
    abstract fun update(segment: ItinerarySegment)

    @Insert
    abstract fun insert(itinerary: ItinerarySegment)

    /**
     * Returns null when no segment has this id; segmentWithItineraryForId starts from this lookup.
     */
    @Query("SELECT * FROM itinerary_segments WHERE id = :id")
    abstract fun segmentForId(id: String): ItinerarySegment?

    @Query("DELETE FROM itinerary_segments")
    abstract fun deleteSegments()

    @Transaction
    @Query("SELECT * FROM itinerary_segments")
    abstract fun allSegments(): List<FullSegment>

    /**
     * Pairs each segment with its full itinerary by record locator, using one extra query per
     * segment. Every segment must have its itinerary row; a missing one makes !! throw
     * NullPointerException, and no list is returned.
     */
    open fun allSegmentsWithItinerary() = allSegments().map { segment ->
        SegmentWithItinerary(
            segment,
            fullItineraryForRecordLocator(segment.segment.itineraryRecordLocatorFk)!!
        )
    }

    // #########################################################################
    // Leg
    // #########################################################################

    @Update
    abstract fun update(leg: ItineraryLeg)

    /**
     * Returns the SQLite rowid of the new row; with an integer primary key, that is the generated
     * leg id.
     */
    @Insert
    abstract fun insert(leg: ItineraryLeg): Long

    /**
     * Room inserts the whole list in one transaction, so a single conflicting leg aborts the batch
     * and none are kept.
     */
    @Insert
    abstract fun insert(legs: List<ItineraryLeg>)

    /**
     * A null id matches nothing, so the result is null.
     */
    @Query("SELECT * FROM itinerary_legs WHERE id = :id")
    abstract fun legForId(id: Int?): ItineraryLeg?

    @Query("SELECT * FROM itinerary_legs")
    abstract fun allLegs(): List<FullLeg>

    @Query("DELETE FROM itinerary_legs")
    abstract fun deleteLegs()

    // #########################################################################
    // Passenger Leg Info
    // #########################################################################

    open fun clearTrips() {
        // Empties itineraries, segments, passengers, leg infos, legs and hides, running one
        // statement each in this order.
        deleteItineraries()
        deleteSegments()
        deletePassengers()
        deleteLegInfo()
        deleteLegs()
        deleteHides()
    }

    /**
     * Aborts on a key conflict, like the other plain inserts.
     */
    @Insert
    abstract fun insert(itineraryLegSeat: ItineraryLegSeat)

    /**
     * Looks up a seat by one combined key string; returns null when no seat row has it.
     */
    @Query("SELECT * FROM itinerary_leg_seats WHERE leg_id_passenger_sequence = :legIdPassengerSequence")
    abstract fun legSeatForPassengerSequence(legIdPassengerSequence: String): ItineraryLegSeat?

    @Transaction
    @Query("SELECT * FROM itinerary_leg_infos WHERE record_locator_and_passenger_sequence = :recordLocatorAndPassengerSequence AND itinerary_leg_fk = :itineraryLegId")
    abstract fun legInfosForPassengerAndLeg(
        recordLocatorAndPassengerSequence: String,
        itineraryLegId: Int?
    ): ItineraryPassengerLegInfo?

    @Insert
    abstract fun insert(itineraryPassengerLegInfo: ItineraryPassengerLegInfo)

    /**
     * Updates by primary key, whereas deleteAndInsertItineraryPassengerLegInfo replaces by
     * passenger and leg.
     */
    @Update
    abstract fun updateItineraryPassengerLegInfo(legInfo: ItineraryPassengerLegInfo)

    /**
     * @param passengerId passenger's id
     * @param legId leg id
     * @param updatedLegInfo ItineraryPassengerLegInfo with field values to copy
     */
    @Transaction
    open fun deleteAndInsertItineraryPassengerLegInfo(
        passengerId: String,
        legId: Int,
        updatedLegInfo: ItineraryPassengerLegInfo
    ) {
        // Delete current player check in and insert new one instead
        deleteItineraryPassengerLegInfo(passengerId, legId)
        // Runs in one transaction; if this insert throws, the old leg info is kept.
        insert(updatedLegInfo)
    }

    /**
     * Matches on the passenger and leg pair, so it removes every leg info for that pair. It
     * deletes nothing when none exists.
     */
    @Query("DELETE FROM itinerary_leg_infos WHERE itinerary_passenger_fk = :itineraryPassengerIdFk AND itinerary_leg_fk = :itineraryLegFk")
    abstract fun deleteItineraryPassengerLegInfo(
        itineraryPassengerIdFk: String,
        itineraryLegFk: Int
    )

    /**
     * Used by clearTrips to empty itinerary_leg_infos before the legs table.
     */
    @Query("DELETE FROM itinerary_leg_infos")
    abstract fun deleteLegInfo()

    // #########################################################################
    // Player
    // #########################################################################

    @Transaction
    @Query("SELECT * FROM itinerary_legs WHERE is_player_enrollment_enabled = 1")
    abstract fun legsWithNotifications(): List<ItineraryLeg>

    /**
     * The bare column is tested as a boolean: any nonzero value matches, while 0 and NULL do not.
     */
    @Query("SELECT * FROM itinerary_legs WHERE is_reminder_enabled")
    abstract fun legsWithReminders(): List<ItineraryLeg>

    // #########################################################################
    // Generic
    // #########################################################################

    @Transaction
    open fun legWithItinerary(legId: Int?): LegWithItinerary? {
        // Walks from leg to segment to itinerary. A null at one step becomes a null argument,
        // which matches no row, so the chain ends without extra checks. @Transaction keeps the
        // three reads on one snapshot.
        val leg = fullLegForId(legId)
        val segment = fullSegmentForId(leg?.itineraryLeg?.itinerarySegmentFk)
        val itinerary = fullItineraryForRecordLocator(segment?.segment?.itineraryRecordLocatorFk)

        // All three links must resolve; otherwise the method returns null rather than a partial
        // result.
        return if (leg != null && segment != null && itinerary != null) {
            LegWithItinerary(
                leg,
                segment,
                itinerary,
            )
        } else {
            null
        }
    }

    @Transaction
    open fun segmentWithItineraryForId(segmentId: String): SegmentWithItinerary? {
        // An unknown segment id ends the lookup with null.
        val itinerarySegment = segmentForId(segmentId) ?: return null
        // A segment with no legs is turned into null here, so it yields null just like a missing
        // segment.
        val fullLegs: List<FullLeg>? = legsForSegment(segmentId).takeUnless { it.isEmpty() }

        // The itinerary lookup runs only when legs were found, and a missing itinerary also gives
        // null. Example: a stored segment with two legs and a stored itinerary returns one
        // SegmentWithItinerary; the same segment with zero legs returns null.
        return fullLegs?.let { legs ->
            fullItineraryForRecordLocator(itinerarySegment.itineraryRecordLocatorFk)?.let { itinerary ->
                SegmentWithItinerary(
                    FullSegment(
                        itinerarySegment,
                        legs,
                    ),
                    itinerary,
                )
            }
        }
    }

    @Transaction
    @Query("SELECT * FROM itinerary_legs WHERE id = :legId")
    abstract fun fullLegForId(legId: Int?): FullLeg?

    @Transaction
    @Query("SELECT * FROM itinerary_legs WHERE id = :legId")
    abstract fun fullLegForIdAsFlow(legId: Int?): Flow<FullLeg>

    /**
     * The id is nullable so legWithItinerary can pass a leg's missing segment key and get null
     * back.
     */
    @Transaction
    @Query("SELECT * FROM itinerary_segments WHERE id = :id")
    abstract fun fullSegmentForId(id: String?): FullSegment?

    @Query("SELECT * FROM itinerary_legs WHERE id = :id")
    abstract fun legForIdAsFlow(id: Int?): Flow<ItineraryLeg>

    /**
     * Finds an existing leg having a matching segment with the provided parameters.
     */
    @Query("""
        SELECT itinerary_legs.*
        FROM itinerary_legs
            LEFT JOIN itinerary_segments
                ON itinerary_legs.itinerary_segment_fk = itinerary_segments.id
        WHERE itinerary_segments.id = :itinerarySegmentId
            AND itinerary_legs.departure_airport_code = :departureAirportCode
            AND itinerary_legs.arrival_airport_code = :arrivalAirportCode
        ORDER BY departure_date_time ASC
    """)
    /**
     * The WHERE test on itinerary_segments.id drops legs without a matching segment, so the LEFT
     * JOIN acts as an inner join. When several legs match, they are sorted by departure_date_time
     * and only the first row is returned. Example: legs from A to B at 08:00 and 18:00 in the same
     * segment give the 08:00 leg.
     */
    abstract fun legBySegment(
        itinerarySegmentId: String,
        departureAirportCode: String,
        arrivalAirportCode: String
    ): ItineraryLeg?

    /**
     * Retrieves the leg based on it's segment ID.
     */
    @Query("""SELECT itinerary_legs.*
        FROM itinerary_legs
        LEFT JOIN itinerary_segments
        ON itinerary_legs.itinerary_segment_fk = itinerary_segments.id
        WHERE itinerary_segments.id = :segmentId
        ORDER BY departure_date_time ASC""")
    /**
     * Applies the same segment filter without the airport test, returning every leg earliest
     * first, or an empty list.
     */
    abstract fun legBySegmentId(segmentId: String): List<ItineraryLeg>

    /**
     * Returns the same rows and order as legBySegmentId, loaded as FullLeg with relations;
     * segmentWithItineraryForId reads this.
     */
    @Transaction
    @Query("SELECT itinerary_legs.* FROM itinerary_legs LEFT JOIN itinerary_segments ON itinerary_legs.itinerary_segment_fk = itinerary_segments.id WHERE itinerary_segments.id = :segmentId ORDER BY departure_date_time ASC")
    abstract fun legsForSegment(segmentId: String): List<FullLeg>

    /**
     * Gives one PassengerLeg per leg info row of the passenger. The LEFT JOIN keeps leg info rows
     * even when their leg row is missing.
     */
    @Transaction
    @Query("SELECT * FROM itinerary_leg_infos LEFT JOIN itinerary_legs ON itinerary_leg_infos.itinerary_leg_fk = itinerary_legs.id WHERE itinerary_leg_infos.itinerary_passenger_fk = :passengerId")
    abstract fun legsForPassenger(passengerId: String): List<PassengerLeg>

    /**
     * Returns legs whose segment key is outside segmentIds and whose id is outside legIds. In
     * SQLite, NOT IN an empty list is true, so empty lists filter nothing. With a non-empty
     * segmentIds, a leg whose segment key is NULL is never returned.
     */
    @Query("SELECT * FROM itinerary_legs WHERE itinerary_segment_fk NOT IN (:segmentIds) AND id NOT IN (:legIds)")
    abstract fun orphanedLegs(segmentIds: List<String>, legIds: List<Int>): List<ItineraryLeg>
    /**
     * Returns the segments of one itinerary whose id is not in the list; an empty list returns all
     * of that itinerary's segments.
     */
    @Query("SELECT * FROM itinerary_segments WHERE itinerary_record_locator_fk = :recordLocator AND id NOT IN (:segmentId)")
    abstract fun orphanedSegments(
        recordLocator: String,
        segmentId: List<String>
    ): List<ItinerarySegment>

    @Delete
    abstract fun delete(recordLocator: List<ItineraryLeg>)

    @Delete
    abstract fun deleteLegs(badLegs: List<ItineraryLeg>)

    /**
     * Deletes the given segments by primary key; rows already gone are ignored.
     */
    @Delete
    abstract fun deleteSegments(badSegments: List<ItinerarySegment>)

    /**
     * LIKE matches patterns, so callers add % themselves. Without one, it is an exact match,
     * except that SQLite compares ASCII letters case-insensitively. A null argument matches
     * nothing.
     */
    @Query("SELECT * FROM itinerary_legs WHERE flight_number LIKE :flightNumber")
    abstract fun findItineraryLeg(flightNumber: String?): List<ItineraryLeg>
}
