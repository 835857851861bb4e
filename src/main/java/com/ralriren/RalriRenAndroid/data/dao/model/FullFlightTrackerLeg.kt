/*
 * Pairs a tracked flight leg with optional origin and destination airport bundles; compares by
 * identity.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

class FullFlightTrackerLeg(
        val flightTrackerLeg: FlightTrackerLeg,
        val originFullAirport: FullAirport? = null,
        val destinationFullAirport: FullAirport? = null
)
