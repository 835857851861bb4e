/*
 * Keeps purchase rows by record locator and exposes them as a Flow that re-emits on any change.
 * Rows come oldest purchase_date first, and SQLite sorts NULL dates before all others.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.ralriren.android.data.local.model.ItineraryTransaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ItineraryTransactionDao {
    @Query("SELECT * FROM itinerary_transactions ORDER BY purchase_date ASC")
    fun getTransactions(): Flow<List<ItineraryTransaction>>

    /**
     * Sets only record_locator; every other column takes its table default.
     */
    @Query("INSERT INTO itinerary_transactions (record_locator) VALUES (:recordLocator)")
    fun create(recordLocator: String)

    /**
     * Returns how many rows were deleted, which is 0 when the locator is unknown.
     */
    @Query("DELETE FROM itinerary_transactions WHERE record_locator = :recordLocator")
    fun delete(recordLocator: String): Int
}
