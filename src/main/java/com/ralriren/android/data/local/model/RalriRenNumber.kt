/*
 * A phone number that can be passed between Android components as a Parcelable. It exposes a
 * dialable URI, and its equality and hash cover every field except id.
 */
package com.ralriren.android.data.local.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RalriRenNumber(val id: Int? = null, val country: String, val number: String, val landlineOnly: Boolean, val numberDisplay: String) : Parcelable {
    /**
     * Built from the raw number, not numberDisplay, so any formatting kept in numberDisplay never
     * reaches the dialer.
     */
    val uriForNumber: Uri
        get() = Uri.parse(String.format("tel:%s", number))

    /**
     * The id is left out, so an unsaved copy with a null id equals a stored row that has the same
     * four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RalriRenNumber

        if (country != other.country) return false
        if (number != other.number) return false
        if (numberDisplay != other.numberDisplay) return false
        if (landlineOnly != other.landlineOnly) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields compared in equals, so objects that are equal also hash alike.
        var result = country.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + numberDisplay.hashCode()
        result = 31 * result + landlineOnly.hashCode()
        return result
    }
}
