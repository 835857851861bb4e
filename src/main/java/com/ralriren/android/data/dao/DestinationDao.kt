/*
 * Reads and writes destinations rows. createDestination upserts, so a row whose key already exists
 * is updated instead of failing.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.ralriren.android.data.local.model.origindestination.Destination

@Dao
interface DestinationDao {
    @Upsert
    fun createDestination(destination: Destination)

    /**
     * The LEFT JOIN keeps a destination even when no airport matches; the joined columns do not
     * filter rows.
     */
    @Query("SELECT * FROM destinations LEFT JOIN airports ON destinations.airport_code=airports.code WHERE airport_code = :airportCode")
    fun getDestination(airportCode: String): Destination

    @Update
    fun updateDestination(destination: Destination)

    @Query("DELETE FROM destinations")
    fun deleteAllDestinations()
}
