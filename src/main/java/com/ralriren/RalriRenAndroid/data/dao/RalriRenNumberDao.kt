package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber

/**
 * Room DAO for the RalriRenNumber table; rows are only replaced, listed or wiped together.
 */
@Dao
interface RalriRenNumberDao {

    /**
     * Returns every row; an empty table yields an empty list.
     */
    @Query("SELECT * FROM RalriRenNumber")
    fun getAllRalriRenNumbers(): List<RalriRenNumber>

    /**
     * Inserts new text number into the database, and on collision replace it.
     *
     * @param ralriRenNumber RalriRenNumber to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createRalriRenNumber(ralriRenNumber: RalriRenNumber)

    /**
     * Removes every row in one statement; there is no per-number delete.
     */
    @Query("DELETE FROM RalriRenNumber")
    fun deleteAllRalriRenPhoneNumbers()
}
