/*
 * Payment request body that Gson builds from a list of ordinals, nested PaymentTxnInfo card
 * fields, a payment-type flag and a reference number string.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class ProcessPaymentRequest(

    @JvmField
    @SerializedName("ordinal")
    var ordinal: List<String>? = null,

    @JvmField
    @SerializedName("paymentTxnInfo")
    var paymentTxnInfo: PaymentTxnInfo? = null,

    @JvmField
    @SerializedName("allAvailablePaymentType")
    var allAvailablePaymentType: Boolean = false,

    @JvmField
    @SerializedName("tokenexReferenceNumber")
    var tokenexReferenceNumber: String? = null
)
