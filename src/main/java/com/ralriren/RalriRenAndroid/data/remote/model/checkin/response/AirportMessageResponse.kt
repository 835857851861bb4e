/*
 * Gson model holding one optional airport message, which is null when the field is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class AirportMessageResponse {

    @SerializedName("airportMessage")
    var airportMessage: String? = null
}
