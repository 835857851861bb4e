package com.ralriren.android.data.local.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Locale

/**
 * Holds country data.
 */
@Entity
data class Country(

    @PrimaryKey
    var id: Int = 0,

    @ColumnInfo
    var name: String = "",

    @ColumnInfo
    var countryCode: String = "",

    @ColumnInfo
    var countryCode2: String = ""

) : Parcelable {

    /**
     * Lowercases the country name and capitalizes the first letter after each
     * space, period or opening parenthesis, then lowercases the words "and" and "of".
     *
     * Takes the string "SAINT VINCENT AND THE GRENADINES" and returns
     * "Saint Vincent and The Grenadines"
     *
     * @return the capitalized name
     */
    fun capitalizeCountry(): String {
        // Each delimiter gets its own pass, so "st. lucia" becomes "St. Lucia" and "(the)" becomes
        // "(The)".
        val delimiterList: List<String> = listOf(" ", ".", "(") // countries may delimit with other symbols
        // Lowercasing first means only the capitalizing passes decide which letters end up
        // uppercase.
        var lowercaseString = name.lowercase(Locale.getDefault())

        delimiterList.forEach { delimiter ->
            lowercaseString = lowercaseString
                .split(delimiter)
                .joinToString(delimiter) { splitCountry ->
                    splitCountry.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString() }
                }
        }

        // just to ensure certain known words are correctly lowercased within strings
        lowercaseString = lowercaseString
            .replace(Regex("\\bAnd\\b"), "and")
            .replace(Regex("\\bOf\\b"), "of")

        return lowercaseString
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            // Fields are read in the same order writeToParcel writes them: id, name, countryCode,
            // countryCode2.
            override fun createFromParcel(parcel: Parcel) = Country (
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
    /**
     * The write order must match createFromParcel, which throws if any string comes back null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(countryCode)
        out.writeString(countryCode2)
    }

}
