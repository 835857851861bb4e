/*
 * Holds card details, nested under the paymentTxnInfo key of ProcessPaymentRequest.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * Every value, expiry date and card number included, is a nullable string defaulting to null.
 */
data class PaymentTxnInfo(
        @SerializedName("ccExpiryDate")
        @JvmField
        var ccExpiryDate: String? = null,

        @SerializedName("ccName")
        @JvmField
        var ccName: String? = null,

        @SerializedName("ccNumber")
        @JvmField
        var ccNumber: String? = null,

        @SerializedName("ccType")
        @JvmField
        var ccType: String? = null,

        @SerializedName("cvv")
        @JvmField
        var cvv: String? = null
)
