package com.dradalin.chatsdk.persistence

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** A "chat instead" channel as last received, kept for when the API can't be reached. */
@Entity
data class Channel(
    val name: String?,
    val title: String?,
    val label: String?,
    val subtitle: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
) {
    @Dao
    interface ChannelDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(channel: Channel)

        @Query("DELETE FROM Channel")
        suspend fun deleteAll()

        @Query("SELECT * FROM Channel")
        suspend fun all(): List<Channel>
    }
}
