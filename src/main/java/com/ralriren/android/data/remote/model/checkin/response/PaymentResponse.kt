/*
 * Gson-mapped payment summary holding one PaymentInfo per entry plus overall totals; the totals
 * keep 0.0 when their keys are absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PaymentResponse {

    @SerializedName("paymentInfo")
    @JvmField
    var paymentInfo: List<PaymentInfo>? = null

    @SerializedName("totalCost")
    var totalCost: Double = 0.0

    @SerializedName("totalFinalCost")
    @JvmField
    var totalFinalCost: Double = 0.0

    @SerializedName("totalTax")
    var totalTax: Double = 0.0
}
