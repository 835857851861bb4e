/*
 * Request body made only of three boolean flags, each defaulting to true and changeable before
 * serialization.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseRequest {

    @SerializedName("retrieveAllPaymentType")
    var retrieveAllPaymentType = true

    @SerializedName("retrieveAllFlight")
    var retrieveAllFlight = true

    @SerializedName("retrieveAllPassenger")
    var retrieveAllPassenger = true
}
