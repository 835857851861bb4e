/*
 * Gson-parsed wrapper for one airport message text, null when absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class AirportMessageResponse {

    @SerializedName("airportMessage")
    var airportMessage: String? = null
}
