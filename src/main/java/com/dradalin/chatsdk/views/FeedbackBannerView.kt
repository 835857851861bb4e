/*
 * Shows a horizontal, clickable banner for one FeedbackData value at a time. setFeedback stores a
 * value and clearFeedback nulls it, and both go through updatedViewForFeedback, which refreshes
 * title, colours, icon and auto-clear timer in turn before toggling presence with setPresent.
 * Colours and icon come from the value's FeedbackType and the title from its string resource.
 * Timed entries (isIndefinite false) give clearDebouncer a DISPLAY_LONG_DELAY_MS callback that
 * runs clearFeedback; indefinite entries, clearing and detaching from the window all stop it. Each
 * constructor runs inflate, which ends by clearing, so a new banner starts with no feedback.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.AnimationLightListener
import com.dradalin.chatsdk.utils.Debouncer
import com.dradalin.churros.setPresent

internal class FeedbackBannerView : LinearLayout {

    /**
     * Null means no feedback; every visual part of the banner is derived from this field in
     * updatedViewForFeedback.
     */
    private var feedbackData: FeedbackData? = null

    /**
     * Called by the click listener set in inflate; the default does nothing.
     */
    var onFeedbackBannerClick: () -> Unit = {}

    private val clearDebouncer = Debouncer()

    /**
     * Lazy, so the dimension is read on first use inside inflate, after the superclass constructor
     * has run.
     */
    private val paddingHorizontal by lazy { resources.getDimensionPixelSize(R.dimen.asapp_feedback_banner_padding_horizontal) }

    private val paddingVertical by lazy { resources.getDimensionPixelSize(R.dimen.asapp_feedback_banner_padding_vertical) }

    constructor(context: Context) : super(context) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context)
    }

    private fun inflate(context: Context) {
        // Adds the layout's children to this view; the title and icon lookups below and in the
        // update methods depend on it running first.
        View.inflate(context, R.layout.asapp_feedback_banner, this)
        orientation = HORIZONTAL
        setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical)
        findViewById<ASAPPTextView>(R.id.feedbackBannerTitle)!!.letterSpacing = 0f
        setOnClickListener {
            onFeedbackBannerClick()
        }
        // Puts the new view into the cleared state: icon hidden, not important for accessibility,
        // presence off and no timer.
        clearFeedback()
    }

    /**
     * Only GONE counts as not displaying, so an INVISIBLE banner still reports true.
     */
    fun isDisplaying(): Boolean = visibility != GONE

    fun setFeedback(data: FeedbackData) {
        ASAPPLog.d(TAG, "(setFeedback) Setting new $data")
        feedbackData = data
        updatedViewForFeedback()
    }

    fun clearFeedback() {
        ASAPPLog.d(TAG, "(clearFeedback) Clearing feedback")
        feedbackData = null
        updatedViewForFeedback()
    }

    private fun updatedViewForFeedback() {
        updateContent()
        updateColors()
        updateIcon()
        // The timer is re-armed or stopped on every update, so a new timed value restarts its
        // countdown and clearing cancels it.
        triggerTimeout()

        // Data present and not yet visible shows the banner; with no data presence is set false
        // whatever the current visibility.
        if (feedbackData != null && visibility != View.VISIBLE)
            setPresent(true)
        else if (feedbackData == null && visibility == View.VISIBLE)
            setPresent(false)
        else if (feedbackData == null)
            setPresent(false)
    }

    private fun updateContent() {
        // hide the banner from accessibility while it has no content
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // With null data the old title text stays in place, but the banner remains hidden from
        // accessibility.
        feedbackData?.let { data ->
            findViewById<ASAPPTextView>(R.id.feedbackBannerTitle)!!.text = context?.getText(data.title)

            // make the banner accessible again
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    private fun updateColors() {
        // With no data the previous colours are left as they are; text and icon share one colour
        // so the icon tint matches the title.
        feedbackData?.type?.let { type ->
            setBackgroundColor(type.getBackgroundColor(context))
            val textColor = type.getTextColor(context)
            findViewById<ASAPPTextView>(R.id.feedbackBannerTitle)!!.setTextColor(textColor)
            findViewById<AppCompatImageView>(R.id.feedbackBannerIcon)!!.setColorFilter(textColor)
        }
    }

    private fun updateIcon() {
        val type = feedbackData?.type
        // The icon is hidden whenever there is no feedback.
        if (type == null) {
            findViewById<AppCompatImageView>(R.id.feedbackBannerIcon)!!.setPresent(false)
        } else {
            findViewById<AppCompatImageView>(R.id.feedbackBannerIcon)!!.setPresent(true)
            findViewById<AppCompatImageView>(R.id.feedbackBannerIcon)!!.setImageResource(
                type.iconResource
            )
        }
    }

    private fun triggerTimeout() {
        // Non-null only when data exists and its isIndefinite is false: CONNECTED gives false and
        // arms the timer, while CONNECTING or no data gives null and stops it.
        val isIndefinite = feedbackData?.isIndefinite.takeIf { it == false }
        if (isIndefinite != null) {
            // The callback clears the feedback after 3500 ms; failures inside it are only logged.
            clearDebouncer.debounce(DISPLAY_LONG_DELAY_MS, {
                if (context != null) {
                    clearFeedback()
                }
            }, {
                ASAPPLog.e(TAG, "(triggerTimeout) ", it)
            })
        } else {
            clearDebouncer.stop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so no clear runs after the view has left the window.
        clearDebouncer.stop()
    }

    private fun animateIn() {
        // Made visible before starting so the entry animation can be seen; fillAfter keeps its end
        // state.
        visibility = View.VISIBLE
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.asapp_animation_feedback_in)
        animation.fillAfter = true
        animation.interpolator = AccelerateDecelerateInterpolator()
        startAnimation(animation)
    }

    private fun animateOut(): Animation {
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.asapp_animation_feedback_out)
        animation.fillAfter = true
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.setAnimationListener(object : AnimationLightListener() {
            override fun onAnimationEnd(animation: Animation) {
                // GONE is set only when the exit animation ends, so isDisplaying stays true while
                // it plays.
                visibility = View.GONE
            }
        })
        startAnimation(animation)
        return animation
    }

    companion object {
        internal val TAG: String = FeedbackBannerView::class.java.simpleName

        const val DISPLAY_DELAY_MS = 1000L
        /**
         * Delay before timed feedback clears itself.
         */
        const val DISPLAY_LONG_DELAY_MS = 3500L
    }
}
