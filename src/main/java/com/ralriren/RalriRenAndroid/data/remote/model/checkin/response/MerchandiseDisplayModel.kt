/*
 * Plain holder, not bound by Gson annotations, pairing one flight with a mutable list of passenger
 * and merchandise pairs for callers to fill.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class MerchandiseDisplayModel {

    @JvmField
    var flight: FlightResponse? = null
    @JvmField
    var passengerMerchandiseModel: MutableList<PassengerMerchandiseModel>? = null

    class PassengerMerchandiseModel {

        @JvmField
        var merchandise: MerchandiseResponse? = null
        @JvmField
        var passenger: PassengerResponse? = null
    }
}
