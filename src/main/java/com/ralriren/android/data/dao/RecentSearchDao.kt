/*
 * Keeps recent searches, newest time_searched first. createRecentSearch replaces a row with the
 * same key instead of failing. deleteRecentSearchById with a null uid matches no row.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.android.data.local.model.RecentSearch

@Dao
interface RecentSearchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createRecentSearch(recentSearch: RecentSearch)

    @Query("SELECT * FROM recent_searches ORDER BY time_searched DESC")
    fun recentSearchesOrderByTimeSearched(): List<RecentSearch>

    @Query("DELETE FROM recent_searches WHERE uid = :uid")
    fun deleteRecentSearchById(uid: Int?)

    @Query("DELETE FROM recent_searches")
    fun deleteAllRecentSearches()
}
