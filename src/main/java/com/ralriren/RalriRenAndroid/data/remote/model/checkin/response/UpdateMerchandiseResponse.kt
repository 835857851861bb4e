/*
 * Unwraps the JSON updateMerchandiseResponse object, whose nested class holds the per-passenger
 * merchandise list; either level is null when missing.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class UpdateMerchandiseResponse : BaseCheckInResponse() {
    class InnerUpdateMerchandiseResponse {
        @SerializedName("passengerMerchandise")
        var passengerMerchandise: List<PassengerMerchandiseResponse>? = null
    }

    @SerializedName("updateMerchandiseResponse")
    var updateMerchandiseResponse: InnerUpdateMerchandiseResponse? = null
}
