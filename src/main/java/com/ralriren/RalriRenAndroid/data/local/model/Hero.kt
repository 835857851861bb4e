/*
 * Defines a Hero value that Android can pass between components by flattening it into a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in exactly that
 * order, so a change to one side must be mirrored in the other.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.os.Parcel
import android.os.Parcelable

data class Hero constructor(val uid: Int? = null,
                            val idString : String,
                            val imageUrl: String? = null,
                            val imageResId: Int? = null,
                            val imageFileName: String? = null,
                            val isGuest: Int = 1,
                            val linkUrl: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no null Int, so a 0/1 presence flag comes first: uid 5 writes 1 then 5, while
        // a null uid writes only 0.
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(uid)
        }

        dest.writeString(idString)

        dest.writeString(imageUrl)

        if (imageResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageResId)
        }

        dest.writeString(imageFileName)
        dest.writeInt(isGuest)
        dest.writeString(linkUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Hero> = object : Parcelable.Creator<Hero> {
            override fun createFromParcel(source: Parcel): Hero {
                // Kotlin evaluates arguments left to right, so each read lines up with the write
                // order. idString is asserted non-null because its field type forces a non-null
                // String to be written.
                return Hero(
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString()!!,
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readInt(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<Hero?> = arrayOfNulls(size)
        }
    }
}
