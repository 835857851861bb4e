package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.dao.model.FullFlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

/**
 * This class defines the DAO for the FlightTrackerLeg object
 * CRUD operations for the FlightTrackerLeg
 */
@Dao
interface FlightTrackerLegDao {
    /**
     * [Insert] operation
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg)

    /**
     * [Update] operation
     */
    @Update
    fun updateFlightTrackerLeg(flightTrackerLeg: FlightTrackerLeg)

    /**
     * [Delete] old watched flights that are not receiving notifications
     */
    @Query("DELETE FROM FlightTrackerLeg WHERE (receivingNotifications = 0) AND (is_watched = 1) AND (scheduledDepartureTime <= :today OR scheduledDepartureTime <= :yesterday)")
    fun deleteOldWatchedFlightTrackerLegs(today: Long, yesterday: Long)

    /**
     * [Delete] all tracked flights
     */
    @Query("DELETE FROM FlightTrackerLeg")
    fun deleteAllFlightTrackerLegs()

    /**
     * [Select] only returns the Flight Tracker Leg object that matches the id provided
     */
    @Query("SELECT * FROM FlightTrackerLeg WHERE id = :id")
    fun flightTrackerLegById(id: Int?): FlightTrackerLeg?

    /**
     * [Select] only returns the Flight Tracker Leg object that matches the id provided (full object includes StatusObjects)
     */
    @Transaction
    @Query("SELECT * FROM FlightTrackerLeg WHERE id = :id")
    fun fullFlightTrackerLegById(id: Int?): FullFlightTrackerLeg?

    /**
     * [Select] returns a list of Flight Tracker Legs that are being watched currently
     */
    @Query("SELECT * FROM FlightTrackerLeg WHERE is_watched = 1")
    fun flightTrackerLegsByWatched(): List<FlightTrackerLeg>

    /**
     * [Select] returns a list of Flight Tracker Legs that are receiving notifications
     */
    @Query("SELECT * FROM FlightTrackerLeg WHERE (is_watched = 1) AND (scheduledDepartureTime > seconds_database_build) AND (receivingNotifications = 1)")
    fun flightTrackerLegsByReceivingNotifications(): List<FlightTrackerLeg>

    /**
     * [Select] returns a single Flight Tracker Leg object, based on origin, destination, flight number, and scheduled departure time
     */
    @Query("SELECT * FROM FlightTrackerLeg WHERE (originAirportCode = :originAirport) AND (destinationAirportCode = :destinationAirport) AND (is_watched = 1) AND (scheduledDepartureTime > seconds_database_build) AND (flightNumber = :flightNo) AND (scheduledDepartureTime = :scheduledDepartureTime)")
    fun flightTrackerLegsByAirportAndFlight(originAirport: String, destinationAirport: String, flightNo: String, scheduledDepartureTime: Long): FlightTrackerLeg?

    /**
     * [Update] operation -- flips all tracked flights that are receiving notifications values to FALSE
     */
    @Query("UPDATE FlightTrackerLeg SET receivingNotifications = 0 WHERE is_watched = 1 AND receivingNotifications = 1")
    fun clearReceivingNotifications()

    /**
     * Legs whose arrival (or, before arrival, the given time) is older than the threshold,
     * watched or not.
     */
    @Query("SELECT * FROM FlightTrackerLeg WHERE (CASE WHEN actual_arrival_time IS NULL THEN (:currentTimeMillis) ELSE actual_arrival_time END) < :oldLegThresholdTime")
    fun oldFlightTrackerLegs(currentTimeMillis: Long, oldLegThresholdTime: Long): List<FlightTrackerLeg>
}
