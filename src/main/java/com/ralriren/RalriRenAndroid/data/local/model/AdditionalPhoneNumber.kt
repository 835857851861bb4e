/*
 * Holds a keyed phone number, builds a tel URI to dial it, and is Parcelable, writing the optional
 * id behind a presence flag.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class AdditionalPhoneNumber(
    val id: Int? = null,
    val contentKey: String,
    val contentValue: String
) : Parcelable {
    fun getUriForNumber(): Uri {
        // The raw value goes straight after the tel: scheme, so 5551234 gives tel:5551234, with no
        // validation or reformatting.
        return Uri.parse(String.format("tel:%s", contentValue))
    }

    // Equality ignores the id and only compares the content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdditionalPhoneNumber

        if (contentKey != other.contentKey) return false
        if (contentValue != other.contentValue) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so two numbers that differ only in id share
     * a hash.
     */
    override fun hashCode(): Int {
        var result = contentKey.hashCode()
        result = 31 * result + contentValue.hashCode()
        return result
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { with(dest) {
        // A leading 1 or 0 flag marks whether an id follows; createFromParcel must read the fields
        // in exactly this order.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(contentKey)
        writeString(contentValue)
    }}

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalPhoneNumber> = object : Parcelable.Creator<AdditionalPhoneNumber> {
            override fun createFromParcel(parcel: Parcel): AdditionalPhoneNumber {
                // Reads the flag first and reads an id only when the flag is non-zero; both
                // strings are asserted non-null.
                return AdditionalPhoneNumber(
                    id = if (parcel.readInt() != 0) parcel.readInt() else null,
                    contentKey = parcel.readString()!!,
                    contentValue = parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<AdditionalPhoneNumber?> = arrayOfNulls(size)
        }

        const val KEY_MOSAIC_DEDICATED_SUPPORT_LINE_PHONE_NUMBER = "mosaic_dedicated_phoneNumber_number"
    }
}
