/*
 * Wraps three move-gesture callbacks in a map move listener. Each callback runs inside its own
 * try/catch, so a Throwable is logged through llLogFailure rather than propagated to the map.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Each of the three callbacks is caught separately, so a failure in one leaves the listener
 * registered and the others still run when the map calls them.
 */
class LLFaultTolerantOnMoveListener(val llFaultTolerantOnMoveBegin: (MoveGestureDetector) -> Unit,
                                    val llFaultTolerantOnMove: (MoveGestureDetector) -> Unit,
                                    val llFaultTolerantOnMoveEnd: (MoveGestureDetector) -> Unit) : MapboxMap.OnMoveListener {
    override fun onMoveBegin(detector: MoveGestureDetector) {
        try {
            llFaultTolerantOnMoveBegin(detector)
        } catch (throwable: Throwable) {
            throwable.llLogFailure()
        }
    }

    override fun onMove(detector: MoveGestureDetector) {
        try {
            llFaultTolerantOnMove(detector)
        } catch (throwable: Throwable) {
            throwable.llLogFailure()
        }
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        try {
            llFaultTolerantOnMoveEnd(detector)
        } catch (throwable: Throwable) {
            throwable.llLogFailure()
        }
    }
}
