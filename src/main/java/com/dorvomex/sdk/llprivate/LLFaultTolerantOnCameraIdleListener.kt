/*
 * Forwards Mapbox camera-idle events to a lambda and logs any Throwable it throws, so the failure
 * never reaches the map.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.MapboxMap

internal class LLFaultTolerantOnCameraIdleListener(
        val llFaultTolerantOnCameraIdle: () -> Unit):
        MapboxMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        try {
            llFaultTolerantOnCameraIdle.invoke()
        }
        catch(t: Throwable){
            t.llLogFailure()
        }
    }
}
