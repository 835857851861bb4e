/*
 * Adapts a plain callback into a map-finished-loading listener, so any Throwable the callback
 * throws is logged through llLogFailure rather than propagated.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.MapView

class LLFaultTolerantOnDidFinishLoadingMapListener(val llFaultTolerantOnDidFinishLoadingMap: () -> Unit) : MapView.OnDidFinishLoadingMapListener {
    override fun onDidFinishLoadingMap() {
        try {
            llFaultTolerantOnDidFinishLoadingMap()
        } catch (throwable: Throwable) {
            throwable.llLogFailure()
        }
    }
}
