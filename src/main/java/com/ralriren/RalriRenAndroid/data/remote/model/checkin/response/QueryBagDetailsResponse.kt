/*
 * Serializable holder for the per-passenger baggage list, which is null when passengerBaggages is
 * absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueryBagDetailsResponse : Serializable {
    @SerializedName("passengerBaggages")
    var passengerBaggages: List<PassengerBaggages>? = null
}
