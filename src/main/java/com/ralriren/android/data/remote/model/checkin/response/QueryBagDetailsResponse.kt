/*
 * Gson-mapped baggage details per passenger, marked Serializable for Java serialization.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QueryBagDetailsResponse : Serializable {

    @SerializedName("passengerBaggages")
    var passengerBaggages: List<PassengerBaggages>? = null

}
