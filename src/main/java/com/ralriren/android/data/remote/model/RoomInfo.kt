/*
 * Room occupancy model that is both Gson-mapped and Parcelable, so it can be passed between
 * Android components in an Intent or Bundle.
 */
package com.ralriren.android.data.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomInfo(
    @SerializedName("childAges") val childAges: ArrayList<Int>,
    @SerializedName("numAdults") val numAdults: Int,
    @SerializedName("numInfantsInLaps") val numInfantsInLaps: Int
) : Parcelable
