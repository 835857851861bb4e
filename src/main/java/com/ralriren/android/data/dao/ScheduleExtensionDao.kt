package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.android.data.local.model.ScheduleExtension

@Dao
interface ScheduleExtensionDao {

    @Insert
    fun createScheduleExtension(scheduleExtension: ScheduleExtension)

    /**
     * Insert with replace: an existing row of the same key is replaced rather than causing a
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateScheduleExtension(scheduleExtension: ScheduleExtension)

    @Query("DELETE FROM ScheduleExtension")
    fun deleteAllScheduleExtensions()

    /**
     * Nullable result: null when the table is empty; with several rows Room returns the first.
     */
    @Query("SELECT * FROM ScheduleExtension")
    @Transaction
    fun getScheduleExtension(): ScheduleExtension?
}
