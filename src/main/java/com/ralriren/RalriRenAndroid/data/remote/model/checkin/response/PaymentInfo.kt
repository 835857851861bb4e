/*
 * Per-passenger payment breakdown, linked to its passenger by paxOrdinal, with payment type,
 * costs, currency and purchased items. Every field is nullable and stays null when its key is
 * absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.PurchaseItemDetail

class PaymentInfo {
    @SerializedName("paxOrdinal")
    @JvmField
    var paxOrdinal: String? = null

    @SerializedName("paymentType")
    @JvmField
    var paymentType: String? = null

    /**
     * Nullable Double, unlike the 0.0 defaults in PaymentResponse, so callers have to handle a
     * missing cost.
     */
    @SerializedName("totalCost")
    @JvmField
    var totalCost: Double? = null

    @SerializedName("totalFinalCost")
    @JvmField
    var totalFinalCost: Double? = null

    @SerializedName("currency")
    @JvmField
    var currency: String? = null

    @SerializedName("purchaseItemDetail")
    @JvmField
    var purchaseItemDetail: List<PurchaseItemDetail>? = null
}
