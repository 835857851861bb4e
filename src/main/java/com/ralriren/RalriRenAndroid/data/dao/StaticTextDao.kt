package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.android.data.local.model.statictext.StaticTextV2
import java.util.Locale

/**
 * Room DAO for the static copy, stored in the StaticTextV2 table one text a row and read back as a
 * single [StaticText].
 */
@Dao
interface StaticTextDao {

    /**
     * Adds a new StaticText to the database, and on collision replace it.
     *
     * @param staticText StaticText to insert.
     */
    fun createStaticText(staticText: StaticText) {
        insertStaticTexts(staticText.toRows(Locale.getDefault().language))
    }

    /**
     * Allows updating the current StaticText with new elements, if found.
     *
     * @param staticText StaticText to update.
     */
    @Transaction
    fun updateStaticText(staticText: StaticText) {
        deleteAllStaticTexts()
        createStaticText(staticText)
    }

    /**
     * Deletes all StaticTexts in the table.
     */
    @Query("DELETE FROM StaticTextV2")
    fun deleteAllStaticTexts()

    /**
     * Retrieves the StaticText stored under the device's language.
     *
     * @return the [StaticText].
     */
    fun getStaticText(): StaticText? = StaticText.fromRows(getStaticTextByLocale(Locale.getDefault().language))

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStaticTexts(values: List<StaticTextV2>)

    @Query("SELECT * FROM StaticTextV2 WHERE locale = :locale")
    fun getStaticTextByLocale(locale: String): List<StaticTextV2>
}
