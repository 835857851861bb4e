/*
 * Purchased item with a category, final cost, currency and details, mapped from JSON by Gson.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class PurchaseItemDetail(
    @JvmField @SerializedName("category")
    val category: String? = null,

    @JvmField @SerializedName("finalCost")
    val finalCost: Double? = null,

    @JvmField @SerializedName("currency")
    val currency: String? = null,

    @JvmField @SerializedName("details")
    val details: String? = null,
)
