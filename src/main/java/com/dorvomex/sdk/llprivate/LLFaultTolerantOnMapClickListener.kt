/*
 * Wraps a lambda as a Mapbox map-click listener, returning its Boolean result and logging any
 * throwable it raises.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class LLFaultTolerantOnMapClickListener(
        val llFaultTolerantOnClick: (point: LatLng) -> Boolean
) : MapboxMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean {
        // Stays false when the lambda throws, so a failed handler reports the click as not
        // consumed.
        var onMapClick = false
        try {
            onMapClick = llFaultTolerantOnClick(point)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
        return onMapClick
    }
}
