package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination

/**
 * Data access object for Destinations
 */
@Dao
interface DestinationDao {

    /**
     * Sets or replaces a destination
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createDestination(destination: Destination)

    /**
     * Saves a destination if changed.
     */
    @Update
    fun updateDestination(destination: Destination)

    /**
     * Loads a destination given an airportCode.
     */
    @Query("SELECT * FROM Destination WHERE airportCode = :airportCode")
    fun getDestination(airportCode: String): Destination?

    /**
     * Deletes all Destinations from table
     */
    @Query("DELETE FROM Destination")
    fun deleteAllDestinations()
}
