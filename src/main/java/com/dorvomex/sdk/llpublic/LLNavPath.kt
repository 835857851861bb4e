package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.LLLocation
import com.dorvomex.sdk.llprivate.NavPath

/**
 * Directions between two points, as handed to LLOnGetDirectionsCallback; an empty path means no
 * route was found.
 */
class LLNavPath internal constructor(
    internal val origin: LLLocation?,
    internal val destination: LLLocation?,
    internal val navPath: NavPath
) {
    /**
     * Estimated travel time in minutes.
     */
    val transitTime: Double
        get() = navPath.transitTime()

    val waypoints: List<LLLatLng>
        get() = navPath.wayPoints.map { LLLatLng(it.latLng) }

    val passesThroughSecurityCheckpoint: Boolean
        get() = navPath.passesThroughSecurityCheckpoint()

    override fun toString(): String {
        return navPath.toString()
    }
}
