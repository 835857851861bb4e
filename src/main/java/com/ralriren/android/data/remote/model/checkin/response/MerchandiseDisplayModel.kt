/*
 * Pairs one flight with a list of passenger-and-merchandise pairs. It carries no @SerializedName
 * annotations, and every field starts null.
 */
package com.ralriren.android.data.remote.model.checkin.response

import kotlin.jvm.JvmField

class MerchandiseDisplayModel {
    @JvmField
    var flight: FlightResponse? = null

    @JvmField
    var passengerMerchandiseModel: List<PassengerMerchandiseModel>? = null

    class PassengerMerchandiseModel {
        @JvmField
        var passenger: PassengerResponse? = null

        @JvmField
        var merchandise: MerchandiseResponse? = null
    }
}
