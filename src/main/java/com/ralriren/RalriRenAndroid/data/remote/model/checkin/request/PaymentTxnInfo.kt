/*
 * Carries card expiry date, cardholder name, card number, card type and CVV as nullable strings,
 * which Gson writes under matching JSON keys; the empty class body adds no behavior.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class PaymentTxnInfo(
        @JvmField
        @SerializedName("ccExpiryDate")
        var ccExpiryDate: String? = null,
        @JvmField
        @SerializedName("ccName")
        var ccName: String? = null,
        @JvmField
        @SerializedName("ccNumber")
        var ccNumber: String? = null,
        @JvmField
        @SerializedName("ccType")
        var ccType: String? = null,
        @JvmField
        @SerializedName("cvv")
        var cvv: String? = null
) {

}
