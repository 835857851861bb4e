/*
 * Parcelable Gson item naming a merchandise entry by ordinal with its quantity, which defaults to
 * null and zero.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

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
