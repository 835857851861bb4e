package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText

/**
 * Room DAO for the StaticText table, read as a single row.
 */
@Dao
interface StaticTextDao {

    /**
     * Adds a new StaticText to the database, and on collision replace it.
     *
     * @param staticText StaticText to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createStaticText(staticText: StaticText)

    /**
     * Allows updating the current StaticText with new elements, if found.
     *
     * @param staticText StaticText to update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateStaticText(staticText: StaticText)

    /**
     * Deletes all StaticTexts in the table.
     */
    @Query("DELETE FROM StaticText")
    fun deleteAllStaticTexts()

    /**
     * Retrieves the first StaticText found.
     *
     * @return the first [StaticText].
     */
    @Query("SELECT * FROM StaticText LIMIT 1")
    fun getStaticText(): StaticText?
}
