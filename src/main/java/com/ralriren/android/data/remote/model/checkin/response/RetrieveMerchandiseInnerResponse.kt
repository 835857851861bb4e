/*
 * Holds the per-passenger merchandise list nested in the merchandise reply; it is null when the
 * key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseInnerResponse {
    @SerializedName("passengerMerchandise")
    var passengerMerchandise: List<PassengerMerchandiseResponse>? = null
}
