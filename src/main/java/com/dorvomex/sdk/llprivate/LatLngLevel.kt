/*
 * Pairs a map coordinate with a floor, and delegates equality between two instances to
 * areLatLngLevelEqual.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

open class LatLngLevel(val latLng: LatLng, val level: com.dorvomex.sdk.llprivate.Level) {

    override fun equals(other: Any?): Boolean {
        // A non-LatLngLevel argument goes to Any.equals, which compares references and so returns
        // false.
        return when (other) {
            is LatLngLevel -> {
                areLatLngLevelEqual(this, other)
            }

            else -> super.equals(other)
        }
    }

    // Equal instances have equal latLng and level, so they hash alike.
    override fun hashCode() = 31 * latLng.hashCode() + level.hashCode()

    override fun toString(): String {
        return "LatLngLevel($latLng,$level)"
    }
}
