/*
 * Legend entry that Gson reads from JSON, pairing an icon code with a display name.
 */
package com.ralriren.android.data.remote.model.checkin

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LegendItem(
    @SerializedName("iconCode")
    val iconCode: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null
) : Parcelable
