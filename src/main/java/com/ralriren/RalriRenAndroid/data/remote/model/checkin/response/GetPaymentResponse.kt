/*
 * Wraps PaymentResponse under getPaymentResponse; Java code reads it as the public field
 * mPaymentResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class GetPaymentResponse : BaseCheckInResponse() {

    @JvmField
    @SerializedName("getPaymentResponse")
    var mPaymentResponse: PaymentResponse? = null
}
