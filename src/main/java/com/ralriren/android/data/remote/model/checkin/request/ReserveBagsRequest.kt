/*
 * Mutable request body with one field, an optional list of per-passenger bag reservations that is
 * null until set.
 */
package com.ralriren.android.data.remote.model.checkin.request

class ReserveBagsRequest {

    var passengerReserveBags: List<PassengerReserveBags>? = null

}
