/*
 * Decides what the status section of the selected POI shows and styles its views. For a security
 * checkpoint with queue data, it shows either a temporarily-closed label or a wait-time row whose
 * image pulses. For other POIs with current open/closed data, it shows the open label or the
 * closed label. Each populateWidgets call only switches views to VISIBLE, so the hidden state
 * comes from depopulateWidgets. shouldShow ORs the queue conditions with the open/closed
 * condition.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import com.dorvomex.sdk.R

internal class POIOpenClosedStatusViewController(
        parentView: View,
        poiContentItemViewGroup: ViewGroup
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private lateinit var llUITheme: LLUITheme

    /**
     * Hides the whole wait-time group, undoing the VISIBLE set by showQueueTime.
     */
    private fun hideQueueTime() {
        parentView
                .findViewById<ViewGroup>(R.id.llPOISecurityWaitTime)!!
                .visibility = View.GONE
    }

    private fun setClosedTextViewVisibility(visibility: Int) {
        parentView
                .findViewById<TextView>(R.id.llPOIIsPOITemporarilyClosedTextView)!!
                .visibility = visibility
    }

    private fun setOpenTextViewVisibility(visibility: Int) {
        parentView
                .findViewById<TextView>(R.id.llPOIIsPOITemporarilyOpenTextView)!!
                .visibility = visibility
    }

    /**
     * Makes the wait-time group visible and fills its text from the ll_wait_time string resource,
     * formatted with the POI's queue time. It then starts the pulsing animation on the indicator
     * image.
     */
    private fun showQueueTime(poi: POI) {
        parentView
                .findViewById<ViewGroup>(R.id.llPOISecurityWaitTime)!!
                .visibility = View.VISIBLE
        val llPOISecurityWaitTimeTextViewText = parentView
                .resources
                .getString(
                        R.string.ll_wait_time,
                        poi.queueTimeAccordingToDynamicDataQueue()
                )
        parentView
                .findViewById<TextView>(R.id.llPOISecurityWaitTimeTextView)!!
                .text = llPOISecurityWaitTimeTextViewText

        // Fades the indicator from fully opaque to transparent over 1000 ms, after a 500 ms start
        // offset. REVERSE makes every other repeat fade back in, which gives the pulse.
        val flashOnSecurityWaitTimePulsingImageView = AlphaAnimation(1.0f, 0.0f)
        flashOnSecurityWaitTimePulsingImageView.startOffset = 500
        flashOnSecurityWaitTimePulsingImageView.duration = 1000
        flashOnSecurityWaitTimePulsingImageView.repeatCount = maybeRepeatAnimationInfinitely()
        flashOnSecurityWaitTimePulsingImageView.repeatMode = AlphaAnimation.REVERSE
        parentView.findViewById<ImageView>(R.id.llPOISecurityWaitTimePulsingImageView)!!
                .startAnimation(flashOnSecurityWaitTimePulsingImageView)
    }

    /**
     * Stores the theme, then looks up the four status views and styles each one. The two labels go
     * through their own helpers, which take the whole theme.
     */
    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme

        // Each `!!` requires the view to exist in parentView's layout; if one is missing, a
        // NullPointerException is thrown.
        val llPOISecurityWaitTime = parentView.findViewById<View>(R.id.llPOISecurityWaitTime)!!
        val llPOISecurityWaitTimeTextView = parentView.findViewById<TextView>(R.id.llPOISecurityWaitTimeTextView)!!
        val llPOIIsPOITemporarilyClosedTextView = parentView.findViewById<TextView>(R.id.llPOIIsPOITemporarilyClosedTextView)!!
        val llPOIIsPOITemporarilyOpenTextView = parentView.findViewById<TextView>(R.id.llPOIIsPOITemporarilyOpenTextView)!!

        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.statusWaitTimeBackground, llPOISecurityWaitTime)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.statusWaitTimeText, llPOISecurityWaitTimeTextView)
        applyLLUIThemeToClosedTextView(llUITheme, llPOIIsPOITemporarilyClosedTextView)
        applyLLUIThemeToOpenTextView(llUITheme, llPOIIsPOITemporarilyOpenTextView)
    }

    /**
     * Resets the open and closed labels and hides the wait time row, stopping its pulsing
     * indicator.
     */
    override fun depopulateWidgets(llState: LLState) {
        setClosedTextViewVisibility(View.GONE)
        setOpenTextViewVisibility(View.GONE)
        hideQueueTime()
        // The animation started in showQueueTime keeps running until it is cleared here.
        parentView.findViewById<ImageView>(R.id.llPOISecurityWaitTimePulsingImageView)!!
                .clearAnimation()
    }

    /**
     * Needs a non-null selectedPOI. Example: a checkpoint with queue data that is not closed, but
     * whose queue time is the default or expired, matches neither inner branch, so nothing is made
     * visible.
     */
    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!
        // The queue branch takes precedence. A checkpoint with queue data never reaches the
        // open/closed check, even if it has current open/closed data.
        if(selectedPOI.isSecurityCheckpoint() && selectedPOI.hasDynamicDataQueue()) {
            if(selectedPOI.isTemporarilyClosedAccordingToDynamicDataQueue()) {
                setClosedTextViewVisibility(View.VISIBLE)
            } else if (selectedPOI.isNotQueueTimeDefaultAndNotExpired()) {
                showQueueTime(selectedPOI)
            }
        } else if(selectedPOI.hasCurrentDynamicDataOpenClosed()) {
            if(selectedPOI.isOpenAccordingToDynamicDataOpenClosed()) {
                setOpenTextViewVisibility(View.VISIBLE)
            } else {
                setClosedTextViewVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Example: a POI that is not a checkpoint, with current open/closed data, gives false || true
     * = true.
     */
    override fun shouldShow(venue: Venue, poi : POI) : Boolean {
        val shouldShowQueueTime = poi.isSecurityCheckpoint() &&
                poi.hasDynamicDataQueue() && (poi.isTemporarilyClosedAccordingToDynamicDataQueue() || poi.isNotQueueTimeDefaultAndNotExpired())
        val shouldShowOpenClosed = poi.hasCurrentDynamicDataOpenClosed()
        return shouldShowQueueTime || shouldShowOpenClosed
    }
}
