/*
 * Associates a merchandise item with an ordinal string; both fields start null and are filled from
 * the matching JSON keys.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PassengerMerchandiseResponse {
    @SerializedName("ordinal")
    var ordinal: String? = null

    @SerializedName("merchandise")
    var merchandise: MerchandiseResponse? = null
}
