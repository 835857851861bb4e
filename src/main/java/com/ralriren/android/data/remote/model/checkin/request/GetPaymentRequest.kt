/*
 * Holds optional ordinal and payment-type lists, plus an all-types flag that defaults to false.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

internal class GetPaymentRequest {
    @SerializedName("ordinal")
    @JvmField
    var ordinals: List<String>? = null

    /**
     * Has no JvmField annotation, so Java code reaches it through a getter and setter rather than
     * a field.
     */
    @SerializedName("paymentType")
    var paymentTypes: List<String>? = null

    @SerializedName("allAvailablePaymentType")
    @JvmField
    var allAvailablePaymentType = false
}
