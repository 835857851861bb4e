package com.ralriren.android.features.checkin.view

/**
 * Runs the view's continue button check callback, if one is set.
 */
internal class CheckContinueCallback(private val view: ExpandingTravelerDetailView) : () -> Unit {
    /**
     * Looks up the callback on each call, so a callback set later is still used.
     */
    override fun invoke() {
        view.checkContinueButtonCallback?.invoke()
    }
}
