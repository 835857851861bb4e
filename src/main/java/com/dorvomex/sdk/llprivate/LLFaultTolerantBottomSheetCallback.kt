/*
 * Adapts two optional lambdas to a BottomSheetBehavior callback, calling one on slide and the
 * other on state change. Any Throwable either lambda throws is logged instead of propagated.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class LLFaultTolerantBottomSheetCallback(private val llFaultTolerantOnSlide: ((bottomSheet: View, slideOffset: Float) -> Unit)?, private val llFaultTolerantOnStateChanged: ((bottomSheet: View, newState: Int) -> Unit)?):
        BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        try {
            // If this lambda is null, slide events do nothing.
            llFaultTolerantOnSlide?.invoke(bottomSheet, slideOffset)
        }
        catch(t: Throwable){
            // Logged and swallowed, so the failure never reaches the bottom sheet's event
            // dispatch.
            t.llLogFailure()
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        try {
            llFaultTolerantOnStateChanged?.invoke(bottomSheet, newState)
        }
        catch(t: Throwable){
            t.llLogFailure()
        }
    }
}
