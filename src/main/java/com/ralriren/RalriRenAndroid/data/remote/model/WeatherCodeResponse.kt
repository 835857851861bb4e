/*
 * Models a weather code entry parsed from JSON and makes it Parcelable by hand, so it can be
 * passed between Android components. writeToParcel and createFromParcel must use the same field
 * order: icon name, then items, then containsCodes.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class WeatherCodeResponse(
        @SerializedName("icon")
        val iconName: String,

        @SerializedName("items")
        val items: MutableList<String>,

        @SerializedName("contains_codes")
        val containsCodes: MutableList<String>
): Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                        writeString(iconName)
                        writeStringList(items)
                        writeStringList(containsCodes)
                }
        }

        companion object {

                @JvmField val CREATOR = object : Parcelable.Creator<WeatherCodeResponse> {
                        // Reads fields in the order writeToParcel wrote them; a null read falls
                        // back to an empty string or empty list, since the properties are
                        // non-null.
                        override fun createFromParcel(parcel: Parcel) = WeatherCodeResponse(
                                parcel.readString() ?: "",
                                parcel.createStringArrayList() ?: mutableListOf(),
                                parcel.createStringArrayList() ?: mutableListOf()
                        )

                        override fun newArray(size: Int): Array<WeatherCodeResponse?> = arrayOfNulls(size)
                }
        }
}
