/*
 * Two-level Gson model for a merchandise update reply. The outer updateMerchandiseResponse object
 * maps into the nested holder, which holds the passengerMerchandise list.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class UpdateMerchandiseResponse : BaseCheckInResponse() {
    /**
     * Either level can be null, so callers must check both before reading the list.
     */
    class InnerUpdateMerchandiseResponse {
        @SerializedName("passengerMerchandise")
        var passengerMerchandise: List<PassengerMerchandiseResponse>? = null
    }

    @SerializedName("updateMerchandiseResponse")
    var updateMerchandiseResponse: InnerUpdateMerchandiseResponse? = null
}
