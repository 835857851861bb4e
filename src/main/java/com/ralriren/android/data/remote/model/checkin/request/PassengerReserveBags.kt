/*
 * Groups a list of bag updates under one ordinal for a passenger.
 */
package com.ralriren.android.data.remote.model.checkin.request

class PassengerReserveBags {
    var ordinal: String? = null
    var baggageUpdates: List<BaggageUpdates>? = null
}
