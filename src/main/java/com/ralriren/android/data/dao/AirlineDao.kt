/*
 * Reads and writes airlines rows looked up by code. insertAirline upserts, so an existing key is
 * updated in place rather than raising a conflict.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.ralriren.android.data.local.model.Airline

@Dao
interface AirlineDao {
    @Upsert
    fun insertAirline(airline: Airline)

    @Query("SELECT * FROM airlines")
    fun airlines(): List<Airline>

    @Query("SELECT * FROM airlines WHERE code = :code")
    fun airlineForCode(code: String): Airline?

    @Query("DELETE FROM airlines WHERE code = :code")
    fun deleteAirlineWithCode(code: String)

    @Query("DELETE FROM airlines")
    fun deleteAllAirlines()

    /**
     * The delete and the upsert run in one transaction, so other readers see either the old row or
     * the new one. Airline receives code, name and logoUrl in that order.
     */
    @Transaction
    fun deleteAndInsertAirline(iataCode: String, name: String, logoUrl: String?) {
        deleteAirlineWithCode(iataCode)
        insertAirline(Airline(iataCode, name, logoUrl))
    }
}
