/*
 * Room access to the stored user: the getter returns null when the table is empty, updateUser
 * matches by primary key, and deleteUser clears every row.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ralriren.android.data.local.model.User

@Dao
interface UserDao {
    @get:Query("SELECT * FROM User")
    val user: User?

    @Insert
    fun createUser(user: User)

    @Update
    fun updateUser(user: User)

    @Query("DELETE from User")
    fun deleteUser()
}
