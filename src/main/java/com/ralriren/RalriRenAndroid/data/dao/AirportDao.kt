package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.Airport

/**
 * Room DAO for the Airport table; most queries filter on mac_code and on is_blue_city = 1.
 */
@Dao
interface AirportDao {

    /**
     * Inserts airport into the database.
     *
     * @param airport Airport to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAirport(airport: Airport)

    /**
     * Inserts airports into the database.
     *
     * @param airports Airports to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAirports(airports: List<Airport>)

    /**
     * Updates airport in the database.
     *
     * @param airport Airport to update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAirport(airport: Airport)

    /**
     * Deletes airport with given code from the database.
     *
     * @param code Code of the airport to be deleted.
     */
    @Query("DELETE FROM airport WHERE code = :code")
    fun deleteAirport(code: String)

    /**
     * Deletes all airports from table
     */
    @Query("DELETE FROM airport")
    fun deleteAllAirports()

    /**
     * Returns every airport row; an empty table gives an empty list rather than null.
     */
    @Query("SELECT * FROM airport")
    fun allAirports(): List<Airport>?

    @Query("SELECT * FROM airport WHERE code = :code")
    fun airportForCode(code: String?): List<Airport>

    /**
     * Gets count for airports.
     *
     * @return Number of airports in table.
     */
    @Query("SELECT COUNT(*) FROM airport")
    fun airportCount(): Int

    /**
     * Gets list of airports excluding the given Mac city code.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports ordered by the airport name.
     */
    @Query("SELECT * FROM airport WHERE mac_code IS NULL OR mac_code != :excludeCode ORDER BY name")
    fun
            /**
             * If excludeCode is null, "mac_code != NULL" is never true in SQL, so only airports
             * whose mac_code is NULL are returned, not all airports.
             */
            airportsAnyCityExcludingMacCodes(excludeCode: String?): List<Airport>

    /**
     * Gets list of airports regardless of Mac city code.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports ordered by the airport name.
     */
    @Query("SELECT * FROM airport WHERE :excludeCode IS NULL OR mac_code = :excludeCode ORDER BY name")
    fun airportsAnyCityRegardlessOfMacCode(excludeCode: String?): List<Airport>

    /**
     * Gets list of airports excluding the given Mac city code.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports ordered by the airport name.
     */
    @Query("SELECT * FROM airport WHERE is_blue_city = 1 AND (mac_code IS NULL OR mac_code != :excludeCode) ORDER BY name")
    fun airportsIsBlueCityExcludingMacCodes(excludeCode: String?): List<Airport>

    /**
     * Gets list of airports regardless of Mac city code.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports ordered by the airport name.
     */
    @Query("SELECT * FROM airport WHERE is_blue_city = 1 AND (:excludeCode IS NULL OR mac_code = :excludeCode) ORDER BY name")
    fun airportsIsBlueCityRegardlessOfMacCode(excludeCode: String?): List<Airport>

    /**
     * Gets list of airports excluding the given Mac city code for given destinations.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports.
     */
    @Query("SELECT * FROM airport WHERE code IN (:destinationCodes) AND (mac_code IS NULL OR mac_code != :excludeCode) ")
    fun airportsAnyCityExcludingMacCodeForDestination(destinationCodes: List<String>, excludeCode: String?): List<Airport>

    /**
     * Gets list of airports regardless of Mac city code for given destinations.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports.
     */
    @Query("SELECT * FROM airport WHERE code IN (:destinationCodes) AND (:excludeCode IS NULL OR mac_code = :excludeCode) ")
    fun airportsAnyCityRegardlessOfMacCodeForDestination(destinationCodes: List<String>, excludeCode: String?): List<Airport>

    /**
     * Gets list of airports excluding the given Mac city code for given destinations.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports.
     */
    @Query("SELECT * FROM airport WHERE is_blue_city = 1 AND code IN (:destinationCodes) AND (mac_code IS NULL OR mac_code != :excludeCode)")
    fun airportsIsBlueCityAndExcludingMacCodeForDestination(destinationCodes: List<String>, excludeCode: String?): List<Airport>

    /**
     * Gets list of airports regardless if the airport is a mac city.
     *
     * @param excludeCode Mac city code, or null.
     *
     * @return List of airports.
     */
    @Query("SELECT * FROM airport WHERE is_blue_city = 1 AND code IN (:destinationCodes) AND (:excludeCode IS NULL OR mac_code = :excludeCode)")
    fun airportsIsBlueCityRegardlessIfMacCodeForDestination(destinationCodes: List<String>, excludeCode: String?): List<Airport>
}
