package com.ralriren.android.data.local.model.travelerplushotel

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A traveler-plus-hotel recent search with its rooms, as the DAO reads it.
 */
data class RecentSearchTravelerPlusHotelWithRooms(
    @Embedded val recentSearchTravelerPlusHotel: RecentSearchTravelerPlusHotel,
    @Relation(
        entity = RecentSearchTravelerPlusHotelRoomInfo::class,
        parentColumn = "recentSearchTravelerPlusHotelId",
        entityColumn = "recentSearchTravelerPlusHotelId"
    )
    val rooms: List<RecentSearchTravelerRoomInfoWithChildrenAge>
)
