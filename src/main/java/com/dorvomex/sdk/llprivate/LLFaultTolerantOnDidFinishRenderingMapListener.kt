/*
 * Adapts a no-argument lambda to the Mapbox render-finished callback, ignoring the fully flag, and
 * logs any throwable the lambda raises instead of propagating it.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.MapView

class LLFaultTolerantOnDidFinishRenderingMapListener(
        val llFaultTolerantOnDidFinishRenderingMap: () -> Unit
) : MapView.OnDidFinishRenderingMapListener {

    override fun onDidFinishRenderingMap(fully: Boolean) {
        try {
            llFaultTolerantOnDidFinishRenderingMap()
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
