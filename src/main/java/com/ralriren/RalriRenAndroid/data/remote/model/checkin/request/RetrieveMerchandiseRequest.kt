/*
 * Gson body of three retrieve flags, each true unless a caller sets it false before serializing.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseRequest {
    @SerializedName("retrieveAllPaymentType")
    var retrieveAllPaymentType: Boolean = true

    @SerializedName("retrieveAllFlight")
    var retrieveAllFlight: Boolean = true

    @SerializedName("retrieveAllPassenger")
    var retrieveAllPassenger: Boolean = true
}
