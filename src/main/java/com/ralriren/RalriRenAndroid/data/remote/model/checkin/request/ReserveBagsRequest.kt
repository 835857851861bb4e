/*
 * Wraps bag reservations; Gson keys the list by its property name.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

class ReserveBagsRequest {
    var passengerReserveBags: List<PassengerReserveBags>? = null
}
