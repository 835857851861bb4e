/*
 * Stores a country's name and two code fields, builds a title-cased display name, and is
 * Parcelable.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.os.Parcel
import android.os.Parcelable

data class Country(
    var id: Int = 0,
    var name: String = "",
    var countryCode: String = "",
    var countryCode2: String = ""
) : Parcelable {

    /**
     * Lowercases the name, then capitalizes the pieces after each space, dot and parenthesis in
     * turn, so every word is capitalized before the connectors are lowered again.
     */
    fun capitalizeCountry(): String {
        val characters = listOf(" ", ".", "(")
        var capitalizedCountry = name.lowercase()

        for (character in characters) {
            // A piece is capitalized only when it begins with a letter, so in "congo (dem. rep.)"
            // the space pass gives "Rep." and only the "(" pass gives "(Dem.".
            capitalizedCountry = capitalizedCountry.split(character)
                .joinToString(character) { it.capitalize() }
        }

        // Only whole words are lowered, so names like "Andorra" stay capitalized.
        capitalizedCountry = capitalizedCountry
            .replace(Regex("\\bAnd\\b"), "and")
            .replace(Regex("\\bOf\\b"), "of")

        return capitalizedCountry
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { with(dest) {
        writeInt(id)
        writeString(name)
        writeString(countryCode)
        writeString(countryCode2)
    }}

    /**
     * The named companion is the static Creator and reads the fields in the same order that
     * writeToParcel writes them.
     */
    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                countryCode2 = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
