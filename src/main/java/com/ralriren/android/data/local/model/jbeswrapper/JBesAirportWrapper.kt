/*
 * Exposes an airport's identity, location and time-zone data as read-only properties that
 * implementations must supply, where the nullable flags, coordinates and variance may be absent.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesAirportWrapper {
    val city: String
    val cityDisplayName: String
    val country: String
    val currentVarianceMinutes: Int?
    val IATACode: String
    val isBlueCity: Boolean?
    val isInterlineCity: Boolean?
    val isPreclearedStation: Boolean?
    val isMacCode: Boolean?
    val lat: Double?
    val long: Double?
    val macCode: String
    val name: String
    val needle: String
    val shortName: String
    val state: String
    val timeZone: String
}
