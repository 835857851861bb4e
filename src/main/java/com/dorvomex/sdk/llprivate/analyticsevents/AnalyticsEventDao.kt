/*
 * Room generates these suspend SQL operations for queued events.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * We use Room with coroutines on Android.
 */
@Dao
interface AnalyticsEventDao {
    @Insert()
    suspend fun insertAll(vararg events: AnalyticsEvent)

    /**
     * Update and delete match rows by primary key id, so pass events read back from getAll.
     */
    @Update
    suspend fun updateAll(vararg events: AnalyticsEvent)

    /**
     * Returns every queued row, with no ordering or limit.
     */
    @Query("SELECT * FROM AnalyticsEvent")
    suspend fun getAll(): List<AnalyticsEvent>

    @Delete
    suspend fun deleteAll(vararg events: AnalyticsEvent)
}
