/*
 * Stores recent searches, lists them newest first by timeSearched, and deletes them one at a time
 * by SQLite rowid or all at once.
 */
package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch

@Dao
interface RecentSearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createRecentSearch(recentSearch: RecentSearch)

    @Query("SELECT * FROM RecentSearch ORDER BY timeSearched DESC")
    fun recentSearchesOrderByTimeSearched(): List<RecentSearch>

    /**
     * A null uid matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM RecentSearch WHERE rowid = :uid")
    fun deleteRecentSearchById(uid: Int?)

    @Query("DELETE FROM RecentSearch")
    fun deleteAllRecentSearches()
}
