package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.RalriRenAndroid.data.local.model.Airline

/**
 * Room DAO for the Airline table, keyed by iataCode for lookups and deletes.
 */
@Dao
interface AirlineDao {

    /**
     * Gets all airlines.
     *
     * @return List of airlines.
     */
    @Query("SELECT * FROM Airline")
    fun airlines(): List<Airline>

    /**
     * Gets the number of airlines in the database.
     *
     * @return Number of Airlines in database.
     */
    @Query("SELECT COUNT(iataCode) FROM Airline")
    fun airlineCount(): Int

    /**
     * Inserts new airlines into the database, and on collision replace it.
     *
     * @param airline Airline to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAirline(airline: Airline)

    /**
     * Gets airline for given airline code.
     *
     * @param code Airline's code.
     *
     * @return Airline.
     */
    @Query("SELECT * FROM Airline WHERE iataCode = :code")
    fun airlineForCode(code: String): Airline?

    /**
     * Deletes Airline with given code from the database.
     *
     * @param code Code of the airline to be deleted.
     */
    @Query("DELETE FROM Airline WHERE iataCode = :code")
    fun deleteAirlineWithCode(code: String)

    /**
     * Deletes all Airlines from the database.
     */
    @Query("DELETE FROM Airline")
    fun deleteAllAirlines()

    /**
     * Deletes and inserts Airlines from the database.
     */
    @Transaction
    fun deleteAndInsertAirline(iataCode: String, name: String, logoUrl: String?) {
        // delete any existing rows for the airline code
        deleteAirlineWithCode(iataCode)
        // insert the airline into the database
        this.insertAirline(Airline(iataCode, name, logoUrl))
    }
}
