/*
 * Check-in response wrapper exposing the inner payment result found under processPaymentResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ProcessPaymentResponse : BaseCheckInResponse() {

    @SerializedName("processPaymentResponse")
    var processPaymentResponse: ProcessPaymentInnerResponse? = null

}
