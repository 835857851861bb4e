/*
 * Reads, inserts and clears the additional_numbers table. The insert uses default @Insert, so a
 * row whose key already exists aborts with a constraint exception. Clearing and reinserting are
 * separate calls, not one transaction.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralriren.android.data.local.model.AdditionalPhoneNumber

@Dao
interface AdditionalNumbersDao {

    @Query("SELECT * FROM additional_numbers")
    fun getAllAdditionalPhoneNumbers(): List<AdditionalPhoneNumber>

    @Insert
    fun createAdditionalPhoneNumbers(additionalNumber: AdditionalPhoneNumber)

    @Query("DELETE FROM additional_numbers")
    fun deleteAllAdditionalPhoneNumbers()
}
