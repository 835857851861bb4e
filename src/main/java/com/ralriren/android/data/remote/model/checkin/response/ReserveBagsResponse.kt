/*
 * Wraps the bag-reservation reply, whose nested object carries an optional list of
 * passengerOrdinalsOwing strings.
 */
package com.ralriren.android.data.remote.model.checkin.response

class ReserveBagsResponse : BaseCheckInResponse() {
    var reserveBagResponse: ReserveBagResponse? = null

    inner class ReserveBagResponse {
        var passengerOrdinalsOwing: List<String>? = null
    }
}
