/*
 * Room generates the reads and writes for Destination rows keyed by airportCode; none of these
 * calls is suspend.
 */
package com.ralriren.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.core.data.local.model.origindestination.Destination

@Dao
interface DestinationDao {

    /**
     * REPLACE overwrites an existing row with the same airportCode instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createDestination(destination: Destination)

    @Update
    fun updateDestination(destination: Destination)

    @Query("DELETE FROM Destination")
    fun deleteAllDestinations()

    /**
     * Returns null when no row has this code.
     */
    @Query("SELECT * FROM Destination WHERE airportCode = :airportCode")
    fun getDestination(airportCode: String): Destination?
}
