/*
 * Holds a phone number with its country, display text and a landline-only flag, and can be passed
 * through a Parcel. getUriForNumber builds a tel: URI from the raw number. Equality and hashing
 * use only the four content fields, so records that differ only in id compare equal. The parcel
 * layout is an id presence flag, then three strings and a 0/1 boolean, and CREATOR must read them
 * in that order.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class RalriRenNumber(val id: Int? = null,
                         val country: String,
                         val number: String,
                         val landlineOnly: Boolean,
                         val numberDisplay: String) : Parcelable {
    /**
     * The raw number is put into the URI without encoding, so "112" gives "tel:112".
     */
    fun getUriForNumber() : Uri {
        return Uri.parse(String.format("tel:%s", number))

    }

    // Equality and hash ignore the id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RalriRenNumber

        if (country != other.country) return false
        if (number != other.number) return false
        if (numberDisplay != other.numberDisplay) return false
        return landlineOnly == other.landlineOnly
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals and skips id, so equal objects always get equal
        // hashes.
        var result = country.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + numberDisplay.hashCode()
        result = 31 * result + landlineOnly.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(country)
        dest.writeString(number)
        // Stored as an int, and createFromParcel reads any non-zero value back as true.
        dest.writeInt(if (landlineOnly) 1 else 0)
        dest.writeString(numberDisplay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RalriRenNumber> = object : Parcelable.Creator<RalriRenNumber> {
            override fun createFromParcel(source: Parcel): RalriRenNumber {
                // The three strings are asserted non-null, which holds because their fields are
                // non-null when they are written.
                return RalriRenNumber(if (source.readInt() == 0) null else source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readString()!!)
            }

            override fun newArray(size: Int): Array<RalriRenNumber?> {
                return arrayOfNulls(size)
            }
        }
    }
}
