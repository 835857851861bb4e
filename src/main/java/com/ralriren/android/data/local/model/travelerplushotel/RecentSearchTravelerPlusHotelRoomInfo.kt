/*
 * Stores the adult, child and lap-infant totals of one room in a saved traveler-plus-hotel search,
 * linked by that search's id, and is Parcelable for passing between Android components.
 */
package com.ralriren.android.data.local.model.travelerplushotel

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentSearchTravelerPlusHotelRoomInfo(

    var roomInfoId: Int? = null,

    val recentSearchTravelerPlusHotelId: Int,

    val totalAdults: Int,
    val totalChildren: Int,
    val totalLapInfants: Int
) : Parcelable {
    // The owning search id is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearchTravelerPlusHotelRoomInfo) return false

        // roomInfoId is mutable and compared, so setting it after the object is in a hash set
        // changes its hash; two rooms with null ids and equal totals are equal.
        if (roomInfoId != other.roomInfoId) return false
        if (totalAdults != other.totalAdults) return false
        if (totalChildren != other.totalChildren) return false
        if (totalLapInfants != other.totalLapInfants) return false
        return true
    }

    override fun hashCode(): Int {
        var result = totalAdults.hashCode()
        result = 31 * result + (roomInfoId?.hashCode() ?: 0)
        result = 31 * result + totalChildren.hashCode()
        result = 31 * result + totalLapInfants.hashCode()
        return result
    }
}
