/*
 * Gson-mapped pair of icon code and display name, both nullable.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR, so lint's missing-CREATOR warning is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class LegendItem(
    @SerializedName("iconCode") val iconCode: String? = null,
    @SerializedName("displayName") val displayName: String? = null
) : Parcelable
