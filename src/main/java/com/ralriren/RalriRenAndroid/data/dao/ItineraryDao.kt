/*
 * Room DAO for stored trips. An itinerary is keyed by its confirmationNumber (the record locator),
 * segments point to it through itineraryRecordLocatorFk, and legs point to a segment through
 * itinerarySegmentFk. Passengers, per-leg passenger info, seats and hides hang off these rows.
 * Room generates the abstract queries, and the open @Transaction methods combine them so that
 * several reads, or a delete followed by an insert, run as one unit. Lookups that start from a leg
 * or segment walk upward to the itinerary, and cleanup deletes an itinerary by locator and then
 * drops segments and legs whose parent row no longer exists.
 */
package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.dao.model.LegWithItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Most inserts here use REPLACE. In SQLite that deletes any row with a clashing key and inserts
 * the new one, so re-inserting under an existing key overwrites the whole row.
 */
@Dao
abstract class ItineraryDao {
    /**
     * Inserts a single [Itinerary] into the database.
     *
     * @param itinerary Itinerary to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(itinerary: Itinerary)

    /**
     * Updates a single [ItineraryHide] in the database.
     *
     * @param hide ItineraryHide to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(hide: ItineraryHide)

    /**
     * Inserts a single [ItineraryHide] into the database.
     *
     * @param hide ItineraryHide to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(hide: ItineraryHide)

    /**
     * Inserts a single [ItineraryPassenger] into the database.
     *
     * @param itineraryPassenger ItineraryPassenger to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(itineraryPassenger: ItineraryPassenger)

    /**
     * Updates a single [ItineraryPassenger] in the database.
     *
     * @param itineraryPassenger ItineraryPassenger to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(itineraryPassenger: ItineraryPassenger)

    /**
     * Inserts a single [ItineraryLeg] into the database.
     *
     * @param leg Leg to insert
     *
     * @return Id of Leg inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(leg: ItineraryLeg): Long

    /**
     * Inserts a list of [ItineraryLeg] into the database.
     *
     * @param legs Legs to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(legs: List<ItineraryLeg>)

    /**
     * Updates a single [ItineraryLeg] in the database.
     *
     * @param leg ItineraryLeg to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(leg: ItineraryLeg)

    /**
     * Inserts a single [ItinerarySegment] into the database.
     *
     * @param itinerary Segment to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(itinerary: ItinerarySegment)

    /**
     * Updates a single [ItinerarySegment] in the database.
     *
     * @param segment Segment to update
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(segment: ItinerarySegment)

    /**
     * Inserts [ItineraryPassenger]s into the database.
     *
     * @param originalPassengers Passengers to insert
     *
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(originalPassengers: List<ItineraryPassenger>)

    /**
     * Wipes trip data in one transaction, so readers never see it half cleared, and if any delete
     * throws, all of them roll back. Legs that still receive notifications or reminders survive
     * the wipe.
     */
    @Transaction
    open fun clearTrips() {
        deleteItineraries()
        deleteSegments()
        deletePassengers()
        deleteLegInfo()
        // Only legs with both flags at 0 are removed. A leg with receivingNotifications = 1 or
        // sendReminders = 1 stays even though its segment and itinerary are gone.
        deleteLegWithoutNotifications()
        deleteHides()
    }

    /**
     * Returns a list of FullItinerary, from our saved itineraries
     */
    @Transaction
    @Query("SELECT * FROM Itinerary")
    abstract fun allItineraries(): List<FullItinerary>

    /**
     * Returns a list of FullItinerary, from our saved itineraries
     */
    @Transaction
    @Query("SELECT * FROM Itinerary")
    abstract fun fullItineraries(): List<FullItinerary>

    /**
     * Returns the FullItinerary for the given record locator
     */
    @Transaction
    @Query(
        "SELECT * " +
                "FROM Itinerary " +
                "WHERE confirmationNumber = :recordLocator"
    )
    /**
     * A null recordLocator matches no row, and neither does a row whose confirmationNumber is NULL.
     */
    abstract fun fullItineraryForRecordLocator(recordLocator: String?): FullItinerary?

    /**
     * Returns a list of ItineraryLeg that need notifications.
     */
    @Query("SELECT * FROM ItineraryLeg WHERE receivingNotifications = 1")
    abstract fun legsWithNotifications(): List<ItineraryLeg>

    /**
     * Returns a list of ItineraryLeg that need reminders.
     */
    @Query("SELECT * FROM ItineraryLeg WHERE sendReminders = 1")
    abstract fun legsWithReminders(): List<ItineraryLeg>

    /**
     * A null id compares as id = NULL, which is never true, so the result is null.
     */
    @Query("SELECT * FROM ItineraryLeg WHERE id = :id")
    abstract fun legForId(id: Int?): ItineraryLeg?

    @Query("DELETE FROM ItineraryLeg WHERE receivingNotifications = 0 AND sendReminders = 0")
    abstract fun deleteLegWithoutNotifications()

    /**
     * Every field is compared with LIKE and no wildcards are added. In SQLite that matches ASCII
     * text case-insensitively, and any % or _ inside an argument works as a wildcard.
     */
    @Query("SELECT * FROM ItineraryLeg WHERE scheduledDepartureTime LIKE :flightDate AND departureAirport LIKE :departureAirportCode AND arrivalAirport LIKE :arrivalAirportCode AND marketingAirlineFlightNum LIKE :flightNumber")
    abstract fun legByFlight(
        flightNumber: String,
        flightDate: Date,
        departureAirportCode: String,
        arrivalAirportCode: String
    ): ItineraryLeg?

    @Query("SELECT * FROM ItineraryLeg WHERE itinerarySegmentFk = :itinerarySegmentId AND departureAirport LIKE :departureAirportCode AND arrivalAirport LIKE :arrivalAirportCode AND marketingAirlineFlightNum LIKE :flightNumber")
    abstract fun legBySegment(
        itinerarySegmentId: String,
        departureAirportCode: String,
        arrivalAirportCode: String,
        flightNumber: String
    ): ItineraryLeg?

    @Query("SELECT * FROM ItineraryLeg WHERE itinerarySegmentFk = :segmentId")
    abstract fun legBySegmentId(segmentId: String): List<ItineraryLeg>

    /**
     * A seat is keyed by legIdPassengerSequence, and REPLACE overwrites the seat stored under the
     * same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(itineraryLegSeat: ItineraryLegSeat)

    /**
     * Reads the seat by the same legIdPassengerSequence key that the seat insert uses.
     */
    @Query("SELECT * FROM ItineraryLegSeat WHERE legIdPassengerSequence = :legIdPassengerSequence")
    abstract fun legSeatForPassengerSequence(legIdPassengerSequence: String): ItineraryLegSeat

    /**
     * Plain rows without relations; fullItineraries() returns the same rows with their related
     * data.
     */
    @Query("SELECT * FROM Itinerary")
    abstract fun itineraries(): List<Itinerary>

    /**
     * Exact match, unlike delete(recordLocator), which matches with LIKE.
     */
    @Query("SELECT * FROM Itinerary WHERE confirmationNumber = :recordLocator")
    abstract fun itineraryByRecordLocator(recordLocator: String): Itinerary?

    @Query("SELECT * FROM ItineraryLeg")
    abstract fun allLegs(): List<ItineraryLeg>

    /**
     * One-shot read; allHidesAsFlow() is the observable form.
     */
    @Query("SELECT * FROM ItineraryHide")
    abstract fun allHides(): List<ItineraryHide>

    /**
     * Passenger ids are strings and must match exactly.
     */
    @Query("SELECT * FROM ItineraryPassenger WHERE id = :id")
    abstract fun passengerForId(id: String): ItineraryPassenger?

    @Query("SELECT * FROM ItinerarySegment WHERE id LIKE :id")
    abstract fun segmentForId(id: String?): ItinerarySegment?

    @Query("SELECT * FROM ItinerarySegment WHERE id = :id AND itineraryRecordLocatorFk = :recordLocator")
    abstract fun segmentForIdAndRecordLocator(
        id: String,
        recordLocator: String
    ): ItinerarySegment?

    @Transaction
    @Query("SELECT * FROM ItineraryLeg WHERE id = :legId")
    abstract fun fullLegForId(legId: Int?): FullLeg?

    @Transaction
    @Query("SELECT * FROM ItinerarySegment")
    abstract fun allSegments(): List<FullSegment>

    @Transaction
    @Query("SELECT * FROM ItinerarySegment WHERE id = :id")
    abstract fun fullSegmentForId(id: String?): FullSegment?

    @Query("SELECT * FROM ItineraryPassengerLegInfo WHERE (itineraryPassengerIdFK || '_' || itineraryLegIdFK) = :recordLocatorAndPassengerSequence")
    abstract fun legInfosForPassengerAndLeg(
        recordLocatorAndPassengerSequence: String?,
        itineraryLegId: Int?
    ): ItineraryPassengerLegInfo?

    @Query("SELECT ip.id, ip.recordLocatorFk, ip.passengerSequence, ip.tierAlert, ip.upgradeStatus, ip.onStandby, ip.firstName, ip.middleName, ip.lastName, ip.suffixName, ip.trueBlueNum, ipli.recordLocatorFK, ipli.passengerSequence, ipli.printStatus, ipli.passport, ipli.passportExpirationDate, ipli.passportCountry, ipli.redressNumber, ipli.knownTravelerNumber, ipli.boardingPassImage FROM ItineraryPassenger AS ip INNER JOIN ItineraryPassengerLegInfo AS ipli ON ip.id = (ipli.itineraryPassengerIdFK || '_' || ipli.itineraryLegIdFK) WHERE ip.passengerSequence = ipli.passengerSequence AND ip.id = :passengerId")
    abstract fun legsForPassenger(passengerId: String): List<PassengerLeg>

    /**
     * The inner join returns legs only while their segment row exists, even though the filter is
     * on the segment's id.
     */
    @Query("SELECT leg.* FROM ItineraryLeg AS leg INNER JOIN ItinerarySegment AS segment ON leg.itinerarySegmentFk = segment.id WHERE segment.id = :segmentId")
    abstract fun legsForSegment(segmentId: String): List<FullLeg>

    /**
     * Takes the record locator from the first listed segment that exists, then returns that
     * itinerary's other segments. Example: segments A, B and C share locator X, and segmentId =
     * [A] gives B and C. If no listed id exists, the subquery yields NULL and nothing is returned.
     */
    @Query("SELECT segment.* FROM ItinerarySegment AS segment WHERE segment.id NOT IN (:segmentId) AND segment.itineraryRecordLocatorFk = (SELECT segment.itineraryRecordLocatorFk FROM ItinerarySegment AS segment WHERE segment.id IN (:segmentId) LIMIT 1)")
    abstract fun orphanedSegments(
        recordLocator: String,
        segmentId: List<String>
    ): List<ItinerarySegment>

    /**
     * Same pattern for legs: the segment comes from the first listed leg that exists, and its
     * other legs are returned. If no listed leg exists, the result is empty.
     */
    @Query("SELECT leg.* FROM ItineraryLeg AS leg WHERE leg.id NOT IN (:legIds) AND leg.itinerarySegmentFk = (SELECT fromLeg.itinerarySegmentFk FROM ItineraryLeg AS fromLeg WHERE fromLeg.id IN (:legIds) LIMIT 1)")
    abstract fun orphanedLegs(
        segmentIds: List<String>,
        legIds: List<Int>
    ): List<ItineraryLeg>

    /**
     * Walks upward from a leg to its segment and then to its itinerary. A missing link at any step
     * returns null, and the transaction keeps all three reads on one database state.
     */
    @Transaction
    open fun legWithItinerary(legId: Int?): LegWithItinerary? {
        val leg = fullLegForId(legId) ?: return null
        // A leg whose itinerarySegmentFk is null finds no segment and returns null.
        val segment =
            fullSegmentForId(leg.itineraryLeg?.itinerarySegmentFk) ?: return null
        // A null record locator matches no itinerary, so the result is null.
        val itinerary =
            fullItineraryForRecordLocator(segment.segment?.itineraryRecordLocatorFk)
                ?: return null
        return LegWithItinerary(leg, segment, itinerary)
    }

    /**
     * Runs one itinerary query per segment. Every segment must have an itinerary under its record
     * locator, otherwise the !! below throws NullPointerException.
     */
    @Transaction
    open fun allSegmentsWithItinerary(): List<SegmentWithItinerary> {
        return allSegments()
            .map {
                val itinerary =
                    fullItineraryForRecordLocator(it.segment.itineraryRecordLocatorFk)
                return@map SegmentWithItinerary(it, itinerary!!)
            }
    }

    /**
     * Unlike legWithItinerary, this starts from a plain segment and builds the FullSegment from
     * legsForSegment.
     */
    @Transaction
    open fun segmentWithItineraryForId(segmentId: String): SegmentWithItinerary? {
        // segmentForId matches with LIKE, so case-insensitive or wildcard matches can pick a
        // segment, while legsForSegment below uses exact equality.
        val segment =
            segmentForId(segmentId) ?: return null
        val legs = legsForSegment(segmentId)
        // A segment with no legs counts as not found.
        if (legs.isEmpty()) return null
        val itinerary =
            fullItineraryForRecordLocator(segment.itineraryRecordLocatorFk)
                ?: return null
        return SegmentWithItinerary(FullSegment(segment, legs), itinerary)
    }

    /**
     * Returns the passenger in the record locator whose trueBlueNum equals trueBlueNumber; a null
     * trueBlueNumber matches no row.
     */
    @Query("SELECT * FROM ItineraryPassenger WHERE (itineraryRecordLocatorFk = :recordLocator AND trueBlueNum NOT LIKE '' AND trueBlueNum = :trueBlueNumber)")
    abstract fun passengerForRecordLocatorAndTrueBlueNum(
        recordLocator: String,
        trueBlueNumber: String?
    ): ItineraryPassenger?

    @Query("DELETE FROM Itinerary WHERE Itinerary.confirmationNumber LIKE :recordLocator")
    abstract fun delete(recordLocator: String)

    @Delete
    abstract fun delete(recordLocator: List<ItineraryLeg>)

    /**
     * Deletes every segment whose record locator matches no stored itinerary, so it belongs after
     * an itinerary delete. In SQLite, NOT IN against a list that holds a NULL is never true, and a
     * segment with a NULL locator is never deleted.
     */
    @Query("DELETE FROM ItinerarySegment WHERE ItinerarySegment.itineraryRecordLocatorFk NOT IN (SELECT Itinerary.confirmationNumber FROM Itinerary)")
    abstract fun deleteSegments(badSegments: List<ItinerarySegment>)

    /**
     * Deletes legs whose segment no longer exists. Running it after the segment cleanup lets the
     * removal reach from itinerary to segment to leg.
     */
    @Query("DELETE FROM ItineraryLeg WHERE ItineraryLeg.itinerarySegmentFk NOT IN (SELECT ItinerarySegment.id FROM ItinerarySegment)")
    abstract fun deleteLegs(badLegs: List<ItineraryLeg>)

    /**
     * LIKE match: case-insensitive for ASCII, and % or _ in the locator act as wildcards.
     */
    @Query("DELETE FROM ItineraryHide WHERE ItineraryHide.recordLocatorFK LIKE :recordLocator")
    abstract fun deleteHide(recordLocator: String)

    /**
     * Unconditional wipe, also used by clearTrips.
     */
    @Query("DELETE FROM Itinerary")
    abstract fun deleteItineraries()

    @Query("DELETE FROM ItinerarySegment")
    abstract fun deleteSegments()

    /**
     * A null locator makes LIKE NULL, which is never true, so nothing is deleted.
     */
    @Query("DELETE FROM ItineraryPassenger WHERE ItineraryPassenger.itineraryRecordLocatorFk LIKE :recordLocator")
    abstract fun deletePassengersForItinerary(recordLocator: String?)

    @Query("DELETE FROM ItineraryPassenger")
    abstract fun deletePassengers()

    @Query("DELETE FROM ItineraryPassengerLegInfo")
    abstract fun deleteLegInfo()

    /**
     * Removes the single row for one passenger on one leg; both keys must match exactly.
     */
    @Query("DELETE FROM ItineraryPassengerLegInfo WHERE (itineraryPassengerIdFK = :itineraryPassengerIdFk AND itineraryLegIdFK = :itineraryLegFk)")
    abstract fun deleteItineraryPassengerLegInfo(
        itineraryPassengerIdFk: String,
        itineraryLegFk: Int
    )

    /**
     * No conflict strategy is set, so Room's default ABORT applies and a row with an existing key
     * makes this throw. That is why deleteAndInsertItineraryPassengerLegInfo deletes first.
     */
    @Insert
    abstract fun insert(itineraryPassengerLegInfo: ItineraryPassengerLegInfo)

    /**
     * Matches by primary key; if no row matches, nothing changes.
     */
    @Update
    abstract fun updateBoardingPassImageForItineraryPassengerLeg(legInfo: ItineraryPassengerLegInfo)

    /**
     * Re-inserts every leg with notifications turned off.
     */
    @Transaction
    open fun clearRecordOfAllItineraryLegsReceivingNotifications() {
        // Copies each leg with the notification flag off and writes it back under the same id
        // through the REPLACE list insert. sendReminders and every other field keep their values.
        insert(allLegs().map { it.copy(isReceivingNotifications = false) })
    }

    @Query("DELETE FROM ItineraryHide")
    abstract fun deleteHides()

    /**
     * Updates by primary key only; no row is added if the itinerary is missing.
     */
    @Update
    abstract fun update(itinerary: Itinerary)

    /**
     * Clears every leg, including those still receiving notifications, unlike
     * deleteLegWithoutNotifications.
     */
    @Query("DELETE FROM itinerary_leg")
    abstract fun deleteLegs()

    /**
     * Room re-runs this query and emits a new list whenever the hide table changes.
     */
    @Query("SELECT * FROM itinerary_hide")
    abstract fun allHidesAsFlow(): Flow<List<ItineraryHide>>

    /**
     * Exact match on record_locator; returns null if the itinerary has no hide row.
     */
    @Query("SELECT * FROM itinerary_hide WHERE record_locator = :recordLocator")
    abstract fun itineraryHideForRecordLocator(recordLocator: String): ItineraryHide?

    @Transaction
    @Query("SELECT * FROM itinerary")
    abstract fun allItinerariesAsFlow(): Flow<List<FullItinerary>>

    /**
     * Locators with no stored itinerary are simply missing from the result, and no order is set.
     */
    @Transaction
    @Query("SELECT * FROM itinerary WHERE record_locator IN (:recordLocators)")
    abstract fun fullItinerariesForRecordLocators(recordLocators: List<String>): List<FullItinerary>

    /**
     * Emits again on each change to the queried tables, for the one itinerary with this exact
     * locator.
     */
    @Transaction
    @Query("SELECT * FROM itinerary WHERE record_locator = :recordLocator")
    abstract fun fullItineraryForRecordLocatorAsFlow(recordLocator: String): Flow<FullItinerary>

    /**
     * Observable form of fullLegForId for a single leg id.
     */
    @Transaction
    @Query("SELECT * FROM itinerary_leg WHERE id = :legId")
    abstract fun fullLegForIdAsFlow(legId: Int?): Flow<FullLeg>

    /**
     * Observable form of legForId without relations.
     */
    @Query("SELECT * FROM itinerary_leg WHERE id = :id")
    abstract fun legForIdAsFlow(id: Int?): Flow<ItineraryLeg>

    /**
     * LIKE lets a flightNumber containing % match partially; a null flightNumber matches nothing.
     */
    @Query("SELECT * FROM itinerary_leg WHERE flight_number LIKE :flightNumber")
    abstract fun findItineraryLeg(flightNumber: String?): List<ItineraryLeg>

    /**
     * Both the flight number and the actual departure time must match exactly.
     */
    @Query("SELECT * FROM itinerary_leg WHERE flight_number = :flightNumber AND departure_time_actual = :actualDeparture")
    abstract fun findItineraryLeg(flightNumber: String, actualDeparture: Date): List<ItineraryLeg>

    /**
     * Sets one column in place without loading or rewriting the rest of the itinerary row.
     */
    @Query("UPDATE itinerary SET is_subscribed_to_silent_push_events = :value WHERE record_locator = :recordLocator")
    abstract fun updateItineraryFieldIsSubscribedToSilentPushEvents(recordLocator: String, value: Boolean)

    /**
     * Same primary-key update as updateBoardingPassImageForItineraryPassengerLeg.
     */
    @Update
    abstract fun updateItineraryPassengerLegInfo(legInfo: ItineraryPassengerLegInfo)

    /**
     * Replaces one passenger's info on one leg in one transaction; if the insert throws, the old
     * leg info is kept.
     */
    @Transaction
    open fun deleteAndInsertItineraryPassengerLegInfo(
        passengerId: String,
        legId: Int,
        updatedLegInfo: ItineraryPassengerLegInfo
    ) {
        // Delete must come first because the plain insert aborts on a key that already exists.
        deleteItineraryPassengerLegInfo(passengerId, legId)
        insert(updatedLegInfo)
    }
}
