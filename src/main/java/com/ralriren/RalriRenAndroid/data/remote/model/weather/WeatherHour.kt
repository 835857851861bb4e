/*
 * Gson model of one forecast hour that can also be passed in an Android Parcel, written and read
 * back in one fixed order.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.weather

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Detailed weather information for a specific hour
 */
@SuppressLint("ParcelCreator")
data class WeatherHour(
	@SerializedName("hourNum")
	val hourNum: Int,
	@SerializedName("validDateLocal")
	val validDateLocal: String,
	@SerializedName("tempF")
	val tempF: String?,
	@SerializedName("skyLong")
	val skyText: String?
) : Parcelable {
	override fun describeContents(): Int = 0

	/**
	 * Parcel values are read back in sequence, so this order of hour, date, temperature and sky
	 * text must match the argument order in createFromParcel.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(hourNum)
		parcel.writeString(validDateLocal)
		parcel.writeString(tempF)
		parcel.writeString(skyText)
	}

	companion object CREATOR : Parcelable.Creator<WeatherHour> {
		override fun createFromParcel(parcel: Parcel): WeatherHour {
			// validDateLocal is non-nullable, so the !! throws if the parcel holds a null string
			// there.
			return WeatherHour(parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<WeatherHour?> {
			return arrayOfNulls(size)
		}
	}
}
