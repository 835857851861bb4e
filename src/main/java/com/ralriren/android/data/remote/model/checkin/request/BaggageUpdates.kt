/*
 * Pairs a baggage quantity, which may be fractional, with an optional type label.
 */
package com.ralriren.android.data.remote.model.checkin.request

class BaggageUpdates(var quantity: Double, var type: String?)
