/*
 * Holds the room list read from the JSON "rooms" key. @Parcelize generates the Parcelable code, so
 * instances can be passed between Android components.
 */
package com.ralriren.android.data.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TravelersInfo (
        @SerializedName("rooms")
        val rooms: ArrayList<RoomInfo>
) :Parcelable
