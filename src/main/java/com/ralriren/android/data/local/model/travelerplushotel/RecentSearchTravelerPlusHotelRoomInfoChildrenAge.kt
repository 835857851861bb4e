/*
 * Records one age value for a room, linked to it by roomInfoId; unlike the other two models it is
 * not Parcelable.
 */
package com.ralriren.android.data.local.model.travelerplushotel

data class RecentSearchTravelerPlusHotelRoomInfoChildrenAge constructor(
    val childrenId: Int? = null,
    val roomInfoId: Int,
    val infantAge: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearchTravelerPlusHotelRoomInfoChildrenAge) return false

        if (childrenId != other.childrenId) return false
        if (roomInfoId != other.roomInfoId) return false
        if (infantAge != other.infantAge) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares; a null childrenId hashes to 0 through
        // Kotlin's nullable hashCode extension.
        var result = childrenId.hashCode()
        result = 31 * result + roomInfoId.hashCode()
        result = 31 * result + infantAge.hashCode()
        return result
    }
}
