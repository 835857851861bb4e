/*
 * Request body that asks for payment data for given ordinals and payment types, or for all
 * available types.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class GetPaymentRequest {
    @JvmField
    @SerializedName("ordinal")
    var ordinals: List<String>? = null

    @SerializedName("paymentType")
    var paymentTypes: List<String>? = null

    @JvmField
    @SerializedName("allAvailablePaymentType")
    var allAvailablePaymentType = false
}
