/*
 * Mutable holder pairing a flight with per-passenger merchandise; every field starts null and is a
 * plain Java field.
 */
package com.ralriren.core.data.remote.model.checkin.response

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
