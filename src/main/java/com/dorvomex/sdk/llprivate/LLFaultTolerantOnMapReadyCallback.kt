/*
 * Wraps a lambda as an OnMapReadyCallback that hands the ready MapboxMap straight to it and logs,
 * rather than propagates, any throwable the lambda raises.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class LLFaultTolerantOnMapReadyCallback(
        val llFaultTolerantOnMapReady: (MapboxMap: MapboxMap) -> Unit
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        try {
            llFaultTolerantOnMapReady(mapboxMap)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
