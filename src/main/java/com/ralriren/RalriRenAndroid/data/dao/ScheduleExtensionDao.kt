package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension

/**
 * Room DAO for the ScheduleExtension table, read as a single row.
 */
@Dao
interface ScheduleExtensionDao {
    /**
     * Adds a new scheduleExtension to the database, and on collision replace it.
     *
     * @param scheduleExtension ScheduleExtension to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createScheduleExtension(scheduleExtension: ScheduleExtension)

    /**
     * Allows updating the current ScheduleExtension with new elements, if found.
     *
     * @param scheduleExtension ScheduleExtension to update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateScheduleExtension(scheduleExtension: ScheduleExtension)

    /**
     * Deletes all scheduleExtensions in the table.
     */
    @Query("DELETE FROM ScheduleExtension")
    fun deleteAllScheduleExtensions()

    /**
     * Retrieves the latest ScheduleExtension Date Info.
     *
     * @return the [ScheduleExtension].
     */
    @Query("SELECT * FROM ScheduleExtension LIMIT 1")
    fun getScheduleExtension(): ScheduleExtension?
}
