/*
 * One flight search that can be passed between Android components as a Parcelable. It holds the
 * trip type, the origin and destination ids, the dates, the passenger counts, the fare type and
 * any promo code. Equality and hashing leave out uid and timeSearched, so the same search made
 * twice counts as one value.
 */
package com.ralriren.android.data.local.model

import android.os.Parcelable
import com.ralriren.android.data.controllers.FareType
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Recent Search Domain
 */
@Parcelize
data class RecentSearch(
        val uid: Int? = null,
        val isRoundTrip: Boolean,
        val originId: String,
        val destinationId: String,
        val departDate: Date?,
        val returnDate: Date?,
        val numAdults: Int,
        val numChildren: Int,
        val numInfants: Int,
        val fareType: FareType,
        val timeSearched: Date,
        val promoCode: String?,
        val promoCodeDate: Date?) : Parcelable {
    /**
     * Two searches with the same route, dates, passengers, fare and promo are equal even when
     * their uid or timeSearched differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearch) return false

        if (isRoundTrip != other.isRoundTrip) return false
        if (originId != other.originId) return false
        if (destinationId != other.destinationId) return false
        // Date.equals compares exact milliseconds, so two departures on the same day but at
        // different times are not equal.
        if (departDate != other.departDate) return false
        if (returnDate != other.returnDate) return false
        if (numAdults != other.numAdults) return false
        if (numChildren != other.numChildren) return false
        if (numInfants != other.numInfants) return false
        if (fareType != other.fareType) return false
        // A null promo code equals only another null, never an empty string.
        if (promoCode != other.promoCode) return false
        if (promoCodeDate != other.promoCodeDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same eleven fields that equals checks, in the same order, keeping equal
        // searches on equal hashes.
        var result = isRoundTrip.hashCode()
        result = 31 * result + originId.hashCode()
        result = 31 * result + destinationId.hashCode()
        // A null date or promo field adds 0 before the next multiply-by-31 step.
        result = 31 * result + (departDate?.hashCode() ?: 0)
        result = 31 * result + (returnDate?.hashCode() ?: 0)
        // Passenger counts are already Ints and are added directly.
        result = 31 * result + numAdults
        result = 31 * result + numChildren
        result = 31 * result + numInfants
        result = 31 * result + fareType.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (promoCodeDate?.hashCode() ?: 0)
        return result
    }
}
