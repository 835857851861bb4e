/*
 * Holds one recent traveler-plus-hotel search as a Parcelable value, so it can be passed between
 * Android components. Equality and hashing are narrowed to the search criteria, while toString
 * still prints every field.
 */
package com.ralriren.android.data.local.model.travelerplushotel

import android.os.Parcelable

import com.ralriren.RalriRenAndroid.data.controllers.FareType

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentSearchTravelerPlusHotel(
    val recentSearchTravelerPlusHotelId: Int? = null,
    val isRoundTrip: Boolean,
    val originId: String,
    val destinationId: String,
    val departDate: Date?,
    val returnDate: Date?,
    val numOfRooms: Int,
    val numAdults: Int,
    val numChildren: Int,
    val numInfants: Int,
    val fareType: FareType,
    val timeSearched: Date,
    val promoCode: String?,
    val promoCodeDate: Date?,
) : Parcelable {
    // Two searches are equal when route, dates, fare type and promo match; id, counts and search time are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearchTravelerPlusHotel) return false

        // Only criteria fields are compared, so a later repeat of the same route, dates, fare type
        // and promo with different room or passenger counts is equal; Date fields match only on
        // the exact same millisecond.
        if (isRoundTrip != other.isRoundTrip) return false
        if (originId != other.originId) return false
        if (destinationId != other.destinationId) return false
        if (departDate != other.departDate) return false
        if (returnDate != other.returnDate) return false
        if (fareType != other.fareType) return false
        if (promoCode != other.promoCode) return false
        if (promoCodeDate != other.promoCodeDate) return false

        return true
    }

    /**
     * Combines exactly the fields that equals checks, in a fixed order with multiplier 31, so
     * equal searches hash alike; a null date or promo adds 0 at its step.
     */
    override fun hashCode(): Int {
        var result = isRoundTrip.hashCode()
        result = 31 * result + (originId.hashCode())
        result = 31 * result + (destinationId.hashCode())
        result = 31 * result + (departDate?.hashCode() ?: 0)
        result = 31 * result + (returnDate?.hashCode() ?: 0)
        result = 31 * result + (fareType.hashCode())
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (promoCodeDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property, including the id, counts and search time that equality
     * ignores.
     */
    override fun toString(): String {
        return "RecentSearchTravelerPlusHotel(recentSearchTravelerPlusHotelId=$recentSearchTravelerPlusHotelId, " +
            "isRoundTrip=$isRoundTrip, originId='$originId', destinationId='$destinationId', " +
            "departDate=$departDate, returnDate=$returnDate, numOfRooms=$numOfRooms, numAdults=$numAdults, " +
            "numChildren=$numChildren, numInfants=$numInfants, fareType=$fareType, timeSearched=$timeSearched, " +
            "promoCode=$promoCode, promoCodeDate=$promoCodeDate)"
    }
}
