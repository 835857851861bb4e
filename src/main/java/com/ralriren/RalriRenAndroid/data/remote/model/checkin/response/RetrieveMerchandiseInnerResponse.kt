/*
 * Inner payload of a merchandise retrieval, holding one entry per passenger; it is null when the
 * key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseInnerResponse {
    @JvmField
    @SerializedName("passengerMerchandise")
    var passengerMerchandise: List<PassengerMerchandiseResponse>? = null
}
