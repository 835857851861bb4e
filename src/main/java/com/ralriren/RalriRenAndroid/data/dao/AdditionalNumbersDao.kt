package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber

/**
 * Room DAO for the AdditionalPhoneNumber table; rows are only replaced, listed or wiped together,
 * never removed one at a time.
 */
@Dao
interface AdditionalNumbersDao {

    /**
     * Returns every stored row in table order; an empty table yields an empty list, not null.
     */
    @Query("SELECT * FROM AdditionalPhoneNumber")
    fun getAllAdditionalPhoneNumbers(): List<AdditionalPhoneNumber>

    /**
     * Inserts new int code phone numbers into the database, and on collision replace it.
     *
     * @param additionalNumber AdditionalPhoneNumber to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createAdditionalPhoneNumbers(additionalNumber: AdditionalPhoneNumber)

    /**
     * Removes every row in one statement; there is no per-number delete.
     */
    @Query("DELETE FROM AdditionalPhoneNumber")
    fun deleteAllAdditionalPhoneNumbers()
}
