/*
 * Read-only view of an airport's names, codes, region, time zone, coordinates and status flags.
 * Every property is nullable, so callers must handle absent values, including the flags.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesAirportWrapper {

    val city: String?

    val cityDisplayName: String?

    val country: String?

    val iATACode: String?

    val macCode: String?

    val shortName: String?

    val state: String?

    val name: String?

    val altCode: String?

    val timeZone: String?

    val currentVarianceMinutes: Int?

    val isBlueCity: Boolean?

    val isInterlineCity: Boolean?

    val isMacCode: Boolean?

    val isPreclearedStation: Boolean?

    val needle: String?

    val pIVenueId: String?

    val region: String?

    val utcOffset: Int?

    val lat: Double?

    val long: Double?
}
