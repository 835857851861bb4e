/*
 * Builds the payment body from a list of ordinals, a nested PaymentTxnInfo, a
 * tokenexReferenceNumber and a flag.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * allAvailablePaymentType is the only non-null property and stays false unless set.
 */
data class ProcessPaymentRequest(
        @SerializedName("ordinal")
        @JvmField
        var ordinal: List<String>? = null,

        @SerializedName("paymentTxnInfo")
        @JvmField
        var paymentTxnInfo: PaymentTxnInfo? = null,

        @SerializedName("allAvailablePaymentType")
        @JvmField
        var allAvailablePaymentType: Boolean = false,

        @SerializedName("tokenexReferenceNumber")
        @JvmField
        var tokenexReferenceNumber: String? = null
)
