/*
 * Stores recent searches with their room info rows and per-room children ages, across three
 * tables. Every method is suspend, so Room runs the work on its own executor rather than blocking
 * the caller. Reads load each search with its rooms as RecentSearchTravelerPlusHotelWithRooms,
 * newest first.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfo
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfoChildrenAge
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelWithRooms

@Dao
interface RecentSearchTravelerPlusHotelDao {
    @Transaction
    @Query("SELECT * FROM recent_searches_travelerplushotel ORDER BY time_searched DESC")
    suspend fun recentSearchesTravelerPlusHotel(): List<RecentSearchTravelerPlusHotelWithRooms>

    /**
     * Returns the new row's SQLite rowid. Like the other plain inserts, it throws on a key
     * conflict.
     */
    @Insert
    suspend fun createRecentSearchTravelerPlusHotel(recentSearchTravelerPlusHotel: RecentSearchTravelerPlusHotel) : Long

    @Insert
    suspend fun createRecentSearchTravelerPlusHotelRoomInfo(recentSearchTravelerPlusHotel: RecentSearchTravelerPlusHotelRoomInfo) : Long

    @Insert
    suspend fun createRecentSearchTravelerPlusHotelRoomInfoChildAge(recentSearchTravelerPlusHotelRoomInfoChildrenAge: RecentSearchTravelerPlusHotelRoomInfoChildrenAge) : Long

    /**
     * Deletes from the parent table only; a null id deletes nothing.
     */
    @Query("DELETE FROM recent_searches_travelerplushotel WHERE uid = :id")
    suspend fun deleteRecentSearchById(id: Int?)

    @Query("DELETE FROM recent_searches_travelerplushotel")
    suspend fun deleteAllRecentSearches()
}
