/*
 * Payment totals together with the per-passenger PaymentInfo list. The totals start at 0.0 and
 * keep that value when their keys are absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PaymentResponse {
    @SerializedName("totalCost")
    var totalCost = 0.0

    @SerializedName("totalFinalCost")
    @JvmField
    var totalFinalCost = 0.0

    @SerializedName("totalTax")
    var totalTax = 0.0

    @SerializedName("paymentInfo")
    @JvmField
    var paymentInfo: List<PaymentInfo>? = null
}
