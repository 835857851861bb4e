/*
 * Request body item with a baggage quantity, held as a Double, and an optional type.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

class BaggageUpdates(var quantity: Double, var type: String?)
