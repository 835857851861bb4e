/*
 * Stores wait-time data with Room: Ewt is a table row, and EwtDao inserts, empties and reads that
 * table through suspend calls.
 */
package com.dradalin.chatsdk.persistence

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/** The last estimated wait time received: its range in minutes, the queue position and when to ask again. */
@Entity
data class Ewt(
    @ColumnInfo(name = "displayType") val _displayType: String?,
    val minimumInMinutes: Int,
    val maximumInMinutes: Int,
    @ColumnInfo(name = "queuePositionDisplayType") val _queuePositionDisplayType: String?,
    @ColumnInfo(name = "queuePosition") val _queuePosition: Int,
    val nextPollInSeconds: Int,
    val queueSize: Int,
    val queueOrdinal: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
) {
    @Dao
    interface EwtDao {
        /**
         * With id 0, Room generates a new key, so each insert adds a row; REPLACE only overwrites
         * a row whose id is given.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(ewt: Ewt)

        @Query("DELETE FROM Ewt")
        suspend fun deleteAll()

        /**
         * There is no ORDER BY, so with several rows any of them may come back; on an empty table
         * this returns null.
         */
        @Query("SELECT * FROM Ewt LIMIT 1")
        suspend fun getOne(): Ewt?
    }
}
