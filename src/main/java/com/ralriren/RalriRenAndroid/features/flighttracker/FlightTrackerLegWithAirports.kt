package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg

/** A watched flight tracker leg with the airports at both of its ends. */
data class FlightTrackerLegWithAirports(
    val flightTrackerLeg: FlightTrackerLeg,
    val originAirport: Airport,
    val destinationAirport: Airport
)
