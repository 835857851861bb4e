/*
 * Queries the airports table, mostly to list airports other than one excluded code. The methods
 * vary on three choices: whether the exclusion compares legacy_code or code, whether only
 * is_blue_city = 1 rows count, and whether an INNER JOIN with destinations limits results to a
 * given list of airport codes.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.android.data.local.model.Airport

@Dao
interface AirportDao {
    /**
     * REPLACE deletes any row with the same key and inserts the new one, so re-importing an
     * airport overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAirport(airport: Airport)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAirports(airports: List<Airport>)

    @Update
    fun updateAirport(airport: Airport)

    @Query("SELECT * FROM airports")
    fun allAirports(): List<Airport>

    /**
     * legacy_code != :excludeCode is not true when legacy_code is NULL, so airports with no legacy
     * code are left out as well.
     */
    @Query("SELECT * FROM airports WHERE legacy_code != :excludeCode")
    fun airportsAnyCityExcludingMacCodes(excludeCode: String): List<Airport>

    /**
     * The INNER JOIN keeps only airports that have a destinations row whose airport_code is in the
     * list, so an empty list returns nothing. The exclusion here compares airports.code, not
     * legacy_code.
     */
    @Query("SELECT * FROM airports INNER JOIN destinations ON airports.code = destinations.airport_code WHERE airports.code != :excludeCode AND destinations.airport_code IN (:destinationCodes)")
    fun airportsAnyCityExcludingMacCodeForDestination(destinationCodes: List<String>, excludeCode: String): List<Airport>

    /**
     * Same legacy_code exclusion as above, limited to is_blue_city = 1 rows; airports with a NULL
     * legacy code are again dropped.
     */
    @Query("SELECT * FROM airports WHERE is_blue_city = 1 AND legacy_code != :excludeCode")
    fun airportsIsBlueCityExcludingMacCodes(excludeCode: String): List<Airport>

    @Query("SELECT * FROM airports INNER JOIN destinations ON airports.code = destinations.airport_code WHERE is_blue_city = 1 AND airports.code != :excludeCode AND destinations.airport_code IN (:destinationCodes)")
    fun airportsIsBlueCityRegardlessIfMacCodeForDestination(destinationCodes: List<String>, excludeCode: String): List<Airport>

    /**
     * Compares code instead of legacy_code, so airports that share the excluded value only in
     * legacy_code are still returned.
     */
    @Query("SELECT * FROM airports WHERE code != :excludeCode")
    fun airportsAnyCityRegardlessOfMacCode(excludeCode: String): List<Airport>

    @Query("SELECT * FROM airports INNER JOIN destinations ON airports.code = destinations.airport_code WHERE airports.code != :excludeCode AND destinations.airport_code IN (:destinationCodes)")
    fun airportsAnyCityRegardlessOfMacCodeForDestination(destinationCodes: List<String>, excludeCode: String): List<Airport>

    @Query("SELECT * FROM airports WHERE is_blue_city = 1 AND code != :excludeCode")
    fun airportsIsBlueCityRegardlessOfMacCode(excludeCode: String): List<Airport>

    @Query("SELECT * FROM airports INNER JOIN destinations ON airports.code = destinations.airport_code WHERE is_blue_city = 1 AND airports.code != :excludeCode AND destinations.airport_code IN (:destinationCodes)")
    fun airportsIsBlueCityAndExcludingMacCodeForDestination(destinationCodes: List<String>, excludeCode: String): List<Airport>

    /**
     * Returns a list, which is empty when no airport has that code.
     */
    @Query("SELECT * FROM airports WHERE code = :code")
    fun airportForCode(code: String): List<Airport>

    @Query("DELETE FROM airports WHERE code = :code")
    fun deleteAirport(code: String)

    @Query("DELETE FROM airports")
    fun deleteAllAirports()

}
