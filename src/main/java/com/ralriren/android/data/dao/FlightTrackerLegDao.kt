/*
 * Stores tracked flight legs and answers lookups by id, by route plus flight, by the watched or
 * notification flags, and by departure age. The flags are integer columns compared with 1 and 0.
 * Cleanup takes two cutoffs and treats a leg as old when it departs before either one.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralriren.android.data.dao.model.FullFlightTrackerLeg
import com.ralriren.android.data.local.model.FlightTrackerLeg

@Dao
interface FlightTrackerLegDao {

    @Insert
    fun insertFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg)

    @Update
    fun updateFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg)

    @Transaction
    @Query("SELECT * FROM flight_tracker_legs WHERE id = :id")
    fun fullFlightTrackerLegById(id: Int?): FullFlightTrackerLeg?

    @Query("SELECT * FROM flight_tracker_legs WHERE id = :id")
    fun flightTrackerLegById(id: Int?): FlightTrackerLeg?

    @Query("SELECT * FROM flight_tracker_legs WHERE origin_airport = :originAirport AND destination_airport = :destinationAirport AND flight_number = :flightNo AND scheduled_departure_time = :scheduledDepartureTime")
    fun flightTrackerLegsByAirportAndFlight(originAirport: String?, destinationAirport: String?, flightNo: String?, scheduledDepartureTime: Long): FlightTrackerLeg?

    @Query("SELECT * FROM flight_tracker_legs WHERE is_watched = 1")
    fun flightTrackerLegsByWatched(): List<FlightTrackerLeg>

    @Query("SELECT * FROM flight_tracker_legs WHERE is_receiving_notifications = 1")
    fun flightTrackerLegsByReceivingNotifications(): List<FlightTrackerLeg>

    /**
     * Turns off notifications for every notifying leg in one statement; legs already at 0 are left
     * untouched.
     */
    @Query("UPDATE flight_tracker_legs SET is_receiving_notifications = 0 WHERE is_receiving_notifications = 1")
    fun clearReceivingNotifications()

    /**
     * Deletes unwatched legs that depart before the later of the two cutoffs, since "< today OR <
     * yesterday" equals "< max". Example: with today = 1000 and yesterday = 900, an unwatched leg
     * at 950 is removed but one at 1000 is kept. Watched legs always stay.
     */
    @Query("DELETE FROM flight_tracker_legs WHERE is_watched = 0 AND (scheduled_departure_time < :today OR scheduled_departure_time < :yesterday)")
    fun deleteOldWatchedFlightTrackerLegs(today: Long, yesterday: Long)

    /**
     * Uses the same cutoff as the delete above, but watched legs are included here.
     */
    @Query("SELECT * FROM flight_tracker_legs WHERE scheduled_departure_time < :today OR scheduled_departure_time < :yesterday")
    fun oldFlightTrackerLegs(today: Long, yesterday: Long): List<FlightTrackerLeg>

    @Query("DELETE FROM flight_tracker_legs")
    fun deleteAllFlightTrackerLegs()
}
