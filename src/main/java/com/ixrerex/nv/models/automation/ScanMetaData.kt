/*
 * Holds metadata about a scan and lets it pass between components either as a Parcelable or
 * through Java serialization. writeToParcel and CREATOR.createFromParcel must handle the nine
 * fields in the same order and with matching read and write calls, because a Parcel stores no
 * field names.
 */
package com.ixrerex.nv.models.automation

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

data class ScanMetaData(
        var country: String? = null,
        var idType: String? = null,
        var channel: String? = null,
        var scanReference: String? = null,
        var startedAt: Date? = null,
        var merchant: String? = null,
        var captureType: String? = null,
        var mobileDeviceDetails: String? = null,
        var prefilledData: Any? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(idType)
        parcel.writeString(channel)
        parcel.writeString(scanReference)
        // Date is not a Parcel primitive, so it goes through writeSerializable, and a null
        // startedAt is read back as null.
        parcel.writeSerializable(startedAt)
        parcel.writeString(merchant)
        parcel.writeString(captureType)
        parcel.writeString(mobileDeviceDetails)
        // writeValue records the runtime type of prefilledData so that readValue can rebuild it,
        // and it throws for types that a Parcel cannot write.
        parcel.writeValue(prefilledData)
    }

    /**
     * Prints only scanReference, replacing the data class toString that would list every field.
     */
    override fun toString(): String {
        return "ScanMetaData{scanReference='$scanReference'}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanMetaData> = object : Parcelable.Creator<ScanMetaData> {
            override fun createFromParcel(parcel: Parcel): ScanMetaData {
                return ScanMetaData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readValue(Any::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ScanMetaData?> = arrayOfNulls(size)
        }
    }
}
