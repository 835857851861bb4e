/*
 * Holds one flight search's parameters as an immutable value that can be passed through an Android
 * Parcel: trip type, endpoints, dates, passenger counts, fare type and promo details. Equality and
 * hashing cover only the search criteria, so two searches made at different times or stored under
 * different uids compare equal. writeToParcel and CREATOR.createFromParcel must use the same field
 * order, because the parcel stores values without field names.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import java.util.Date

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

    // uid and timeSearched are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearch) return false
        if (isRoundTrip != other.isRoundTrip) return false
        if (originId != other.originId) return false
        if (destinationId != other.destinationId) return false
        if (departDate != other.departDate) return false
        if (returnDate != other.returnDate) return false
        if (numAdults != other.numAdults) return false
        if (numChildren != other.numChildren) return false
        if (numInfants != other.numInfants) return false
        if (fareType != other.fareType) return false
        if (promoCode != other.promoCode) return false
        if (promoCodeDate != other.promoCodeDate) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, in a 31-multiplier chain with 0 for null
     * values, so searches that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = isRoundTrip.hashCode()
        result = 31 * result + originId.hashCode()
        result = 31 * result + destinationId.hashCode()
        result = 31 * result + (departDate?.hashCode() ?: 0)
        result = 31 * result + (returnDate?.hashCode() ?: 0)
        result = 31 * result + numAdults
        result = 31 * result + numChildren
        result = 31 * result + numInfants
        result = 31 * result + fareType.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (promoCodeDate?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable uid is written as a flag and then the value. A null uid writes only 0. A uid
        // of 42 runs the block first, which writes 1, and the outer call then writes 42, so the
        // parcel holds 1, 42.
        out.writeInt(if (uid == null) 0 else  {
            out.writeInt(1)
            uid!!
        })
        out.writeInt(if (isRoundTrip) 1 else 0)
        out.writeString(originId)
        out.writeString(destinationId)
        out.writeSerializable(departDate)
        out.writeSerializable(returnDate)
        out.writeInt(numAdults)
        out.writeInt(numChildren)
        out.writeInt(numInfants)
        // The enum is written by name, so renaming a FareType constant makes parcels that were
        // written earlier fail in FareType.valueOf when read.
        out.writeString(fareType.name)
        out.writeSerializable(timeSearched)
        out.writeString(promoCode)
        out.writeSerializable(promoCodeDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecentSearch> = object : Parcelable.Creator<RecentSearch> {
            override fun createFromParcel(parcel: Parcel): RecentSearch {
                // Reads fields in exactly the write order. The uid flag decides whether a second
                // int is read, and the !! calls and the non-null Date cast throw if the parcel
                // lacks those values.
                return RecentSearch(
                        uid = if (parcel.readInt() == 0) null else parcel.readInt(),
                        isRoundTrip = parcel.readInt() != 0,
                        originId = parcel.readString()!!,
                        destinationId = parcel.readString()!!,
                        departDate = parcel.readSerializable() as Date?,
                        returnDate = parcel.readSerializable() as Date?,
                        numAdults = parcel.readInt(),
                        numChildren = parcel.readInt(),
                        numInfants = parcel.readInt(),
                        fareType = FareType.valueOf(parcel.readString()!!),
                        timeSearched = parcel.readSerializable() as Date,
                        promoCode = parcel.readString(),
                        promoCodeDate = parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<RecentSearch?> {
                return arrayOfNulls(size)
            }
        }
    }
}
