/*
 * Connects three header views in the bottom sheet to the click listeners given at construction.
 * The connection happens once, in the init block, so parentView must already hold all three views
 * when the controller is built.
 */
package com.dorvomex.sdk.llprivate

import android.view.View

import com.dorvomex.sdk.R

/**
 * Controls the header of the bottom sheet.
 *
 */
internal class BottomSheetHeaderViewController(parentView: View,
                                      private val visibleForTestingMaximizeWindowForTestingOnClickListener: LLFaultTolerantClickListener?,
                                      private val visibleForTestingMinimizeWindowForTestingOnClickListener: LLFaultTolerantClickListener?,
                                      private val visibleForTestingScrollWindowToBottomForTestingOnClickListener: LLFaultTolerantClickListener?) {
    init {
        // Each !! makes construction throw if that view is missing from parentView, and a null
        // listener is passed through to setOnClickListener as it is.
        parentView.findViewById<View>(R.id.llVisibleForTestingMaximizeWindowForTesting)!!.setOnClickListener(visibleForTestingMaximizeWindowForTestingOnClickListener)

        parentView.findViewById<View>(R.id.llVisibleForTestingMinimizeWindowForTesting)!!.setOnClickListener(visibleForTestingMinimizeWindowForTestingOnClickListener)

        parentView.findViewById<View>(R.id.llVisibleForTestingScrollWindowToBottomForTesting)!!.setOnClickListener(visibleForTestingScrollWindowToBottomForTestingOnClickListener)
    }
}
