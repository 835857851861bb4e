/*
 * Gson model for a payment reply: the JSON object under getPaymentResponse lands in
 * paymentResponse, which is null when absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class GetPaymentResponse : BaseCheckInResponse() {
    @JvmField
    @SerializedName("getPaymentResponse")
    var paymentResponse: PaymentResponse? = null
}
