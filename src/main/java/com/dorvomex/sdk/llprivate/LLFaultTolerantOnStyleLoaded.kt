/*
 * Adapts a lambda to Style.OnStyleLoaded, passing the loaded Style to it and logging any throwable
 * instead of propagating it.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.Style

class LLFaultTolerantOnStyleLoaded(
        val llFaultTolerantOnStyleLoaded: (Style: Style) -> Unit
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        try {
            llFaultTolerantOnStyleLoaded(style)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
