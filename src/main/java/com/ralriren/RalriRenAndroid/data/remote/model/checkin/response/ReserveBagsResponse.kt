/*
 * Check-in response listing, as strings, the passenger ordinals still owing after a bag
 * reservation.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

class ReserveBagsResponse : BaseCheckInResponse() {
    var reserveBagResponse: ReserveBagResponse? = null

    inner class ReserveBagResponse {
        var passengerOrdinalsOwing: List<String>? = null
    }
}
