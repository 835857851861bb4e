package com.dorvomex.sdk.llprivate

import android.view.View

import com.appdynamics.eumagent.runtime.c_2
import com.dorvomex.sdk.R

/**
 * Controls the header of the bottom sheet.
 *
 */
class BottomSheetHeaderViewController(parentView: View,
                                      private val visibleForTestingMaximizeWindowForTestingOnClickListener: LLFaultTolerantClickListener?,
                                      private val visibleForTestingMinimizeWindowForTestingOnClickListener: LLFaultTolerantClickListener?,
                                      private val visibleForTestingScrollWindowToBottomForTestingOnClickListener: LLFaultTolerantClickListener?) {
    /**
     * parentView must already contain these three test-only views when this controller is
     * constructed, since each is looked up once here and handed its listener, which may be null.
     */
    init {
        c_2.C(parentView.findViewById(R.id.llVisibleForTestingMaximizeWindowForTesting), visibleForTestingMaximizeWindowForTestingOnClickListener)

        c_2.C(parentView.findViewById(R.id.llVisibleForTestingMinimizeWindowForTesting), visibleForTestingMinimizeWindowForTestingOnClickListener)

        c_2.C(parentView.findViewById(R.id.llVisibleForTestingScrollWindowToBottomForTesting), visibleForTestingScrollWindowToBottomForTestingOnClickListener)
    }
}
