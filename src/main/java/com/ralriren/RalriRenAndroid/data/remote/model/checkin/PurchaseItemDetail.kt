/*
 * Purchase item's category, final cost and currency, exposed to Java as plain fields by JvmField.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

data class PurchaseItemDetail(
    @SerializedName("category") @JvmField val category: String? = null,
    @SerializedName("finalCost") @JvmField val finalCost: Double? = null,
    @SerializedName("currency") @JvmField val currency: String? = null
)
