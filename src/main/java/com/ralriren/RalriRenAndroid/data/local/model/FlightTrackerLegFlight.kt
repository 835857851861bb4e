/*
 * Wraps a mutable list of tracker legs, so callers can change the list in place.
 */
package com.ralriren.RalriRenAndroid.data.local.model

data class FlightTrackerLegFlight(
    val legs: MutableList<FlightTrackerLeg>
)
