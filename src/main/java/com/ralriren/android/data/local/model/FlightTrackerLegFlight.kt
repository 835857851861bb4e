/*
 * Wraps a list of flight tracker legs as one value with no logic.
 */
package com.ralriren.android.data.local.model

data class FlightTrackerLegFlight(
    val legs: List<FlightTrackerLeg>
)
