/*
 * Pairs a String ordinal with a list of BaggageUpdates; both start as null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

class PassengerReserveBags{
    var baggageUpdates: List<BaggageUpdates>? = null

    var ordinal: String? = null
}
