/*
 * Room access to localized static text stored one key and value per row. Reads select the rows for
 * a language code, and getStaticText flattens them into a StaticText lookup; writes overwrite rows
 * with matching keys, and the delete clears every language.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.android.data.local.model.statictext.StaticText
import com.ralriren.android.data.local.model.statictext.StaticTextV2

@Dao
interface StaticTextDao {

    @Query("SELECT * FROM StaticText WHERE language = :locale")
    @Transaction
    suspend fun getStaticTextByLocale(locale: String): List<StaticTextV2>

    /**
     * associate builds key to value pairs, keeping the last row when two rows share a key, and
     * putAll copies them into a new StaticText.
     */
    suspend fun getStaticText(locale: String): StaticText = StaticText().apply {
        getStaticTextByLocale(locale).associate { it.key to it.value }.let {
            putAll(it)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun createStaticText(
        values: List<StaticTextV2>
    )

    @Query("DELETE FROM statictext")
    suspend fun deleteAllStaticTexts()
}
