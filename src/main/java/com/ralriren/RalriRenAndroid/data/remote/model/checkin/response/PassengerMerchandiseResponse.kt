/*
 * Gson-mapped pairing of an ordinal with one merchandise offer; equality and hashing look only at
 * the offer's ordinal.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerMerchandiseResponse {

    @JvmField
    @SerializedName("merchandise")
    var merchandise: MerchandiseResponse? = null

    @SerializedName("ordinal")
    var ordinal: String? = null

    override fun equals(other: Any?): Boolean {
        if (other is PassengerMerchandiseResponse) {
            // The outer ordinal is not compared, so entries with different ordinals but the same
            // merchandise ordinal are equal.
            if (merchandise!!.ordinal == other.merchandise!!.ordinal) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a hash of the merchandise ordinal, consistent with equals.
     */
    override fun hashCode(): Int {
        return merchandise?.ordinal?.hashCode() ?: 0
    }
}
