/*
 * Ordinal and quantity pair that is both a Gson item and Parcelable, so it can pass through
 * Android bundles; defaults are null and 0.
 */
package com.ralriren.android.data.remote.model.checkin.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateMerchandiseItemRequest(

    @SerializedName("ordinal")
    var ordinal: String? = null,

    @SerializedName("quantity")
    var quantity: Int = 0

) : Parcelable
