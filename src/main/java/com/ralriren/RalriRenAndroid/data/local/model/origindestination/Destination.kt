/*
 * Holds one destination airport's details and lets Android pass it between components as a
 * Parcelable. Only the airport code is required; every other field may be null. writeToParcel and
 * CREATOR.createFromParcel must agree on field order, since a parcel stores values by position,
 * not by name.
 */
package com.ralriren.RalriRenAndroid.data.local.model.origindestination

import android.os.Parcel
import android.os.Parcelable

data class Destination(
    val airportCode: String,
    val airportName: String?,
    val airportUrl: String?,
    val counterHours: String?,
    val curbsideCheckin: String?,
    val imageUrl: String?,
    val suggestedArrivalDomestic: String?,
    val suggestedArrivalInternational: String?,
    val terminal: String?
) : Parcelable {

    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here must match the read order in createFromParcel; swapping two lines would
     * silently swap their values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(airportCode)
        out.writeString(airportName)
        out.writeString(airportUrl)
        out.writeString(counterHours)
        out.writeString(curbsideCheckin)
        out.writeString(imageUrl)
        out.writeString(suggestedArrivalDomestic)
        out.writeString(suggestedArrivalInternational)
        out.writeString(terminal)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcel looks up
         * to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Destination> = object : Parcelable.Creator<Destination> {
            // Throws NullPointerException if the first string read is null, because airportCode is
            // non-null.
            override fun createFromParcel(parcel: Parcel): Destination = Destination(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Destination?> {
                return arrayOfNulls(size)
            }
        }
    }
}
