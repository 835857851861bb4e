/*
 * Gson-mapped payment breakdown for one passenger, identified by paxOrdinal, listing the purchased
 * items and both cost figures in the given currency.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.PurchaseItemDetail

class PaymentInfo {

    @SerializedName("currency")
    @JvmField
    var currency: String? = null

    @SerializedName("paxOrdinal")
    @JvmField
    var paxOrdinal: String? = null

    @SerializedName("paymentType")
    @JvmField
    var paymentType: String? = null

    @SerializedName("purchaseItemDetail")
    @JvmField
    var purchaseItemDetail: List<PurchaseItemDetail>? = null

    /**
     * Nullable, unlike the PaymentResponse totals, so an absent key leaves null rather than 0.0.
     */
    @SerializedName("totalCost")
    @JvmField
    var totalCost: Double? = null

    @SerializedName("totalFinalCost")
    @JvmField
    var totalFinalCost: Double? = null
}
