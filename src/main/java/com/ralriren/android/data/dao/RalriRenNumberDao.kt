/*
 * Reads, inserts and clears rows of ralriren_numbers. Each insert is a plain @Insert that aborts
 * and throws on a duplicate key, and clearing is a separate call.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralriren.android.data.local.model.RalriRenNumber

@Dao
interface RalriRenNumberDao {

    @Query("SELECT * FROM ralriren_numbers")
    fun getAllRalriRenNumbers(): List<RalriRenNumber>

    @Insert
    fun createRalriRenNumber(ralriRenNumber: RalriRenNumber)

    @Query("DELETE FROM ralriren_numbers")
    fun deleteAllRalriRenPhoneNumbers()
}
