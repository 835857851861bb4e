/*
 * Keeps User rows: created or replaced, updated, read back as the first row, and cleared by wiping
 * the table.
 */
package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createUser(user: User)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(user: User)

    /**
     * With LIMIT 1 and no ORDER BY, SQLite returns whichever row it reads first if there are
     * several.
     */
    @Query("SELECT * FROM User LIMIT 1")
    fun getUser(): User?

    @Query("DELETE FROM User")
    fun deleteUser()
}
