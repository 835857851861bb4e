package com.ralriren.android.data.local.model.travelerplushotel

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One room of a traveler-plus-hotel search with the ages of its children.
 */
data class RecentSearchTravelerRoomInfoWithChildrenAge(
    @Embedded val roomInfo: RecentSearchTravelerPlusHotelRoomInfo,
    @Relation(parentColumn = "roomInfoId", entityColumn = "roomInfoId")
    val childrenAges: List<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>
)
