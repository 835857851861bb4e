package com.ralriren.RalriRenAndroid.features.shared.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.RalriRenAndroid.utils.android.extensions.with
import java.security.InvalidParameterException

/**
 * A lightweight animated view indicating progress.
 */
@SuppressLint("Recycle")
class RalriRenProgressView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {

        const val SIZE_SMALL = 0
        const val SIZE_MEDIUM = 1
        const val SIZE_LARGE = 2

        private const val DEFAULT_SIZE = SIZE_MEDIUM

        private const val DOT_SIZE_SMALL_DP = 12
        private const val DOT_SIZE_MEDIUM_DP = 24
        private const val DOT_SIZE_LARGE_DP = 36

        private const val DOT_TO_DOT_DISTANCE_SMALL_DP = 24
        private const val DOT_TO_DOT_DISTANCE_MEDIUM_DP = 48
        private const val DOT_TO_DOT_DISTANCE_LARGE_DP = 72

        private const val DURATION_LIGHTEN_MS = 405L
        private const val DURATION_DARKEN_MS = 405L

        private const val DELAY_START_BETWEEN_DOTS_MS = 135L

        private const val DARK_ALPHA = 0.4f
        private const val LIGHT_ALPHA = 1f

        private const val NUMBER_OF_DOTS = 3
    }

    private var animatorSet: AnimatorSet? = null

    private val dotViews = mutableListOf<View>()
    private val dotAnimators = mutableListOf<Animator>()

    private var size = DEFAULT_SIZE

    private var dotSize: Int? = null
    private var dotSpacing: Int? = null

    /**
     * The size of the dots, in pixels.
     */
    private val sizeDp: Int
        get() = dotSize ?: throw IllegalStateException("dotSize is null")

    /**
     * The size of the spacing between the dots, in pixels.
     */
    private val spaceDp: Int
        get() = dotSpacing ?: throw IllegalStateException("dotSpacing is null")

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RalriRenProgressView).with {
            size = getInt(R.styleable.RalriRenProgressView_size, DEFAULT_SIZE)
            // Dimensions must be cached here, before rebuildDots reads sizeDp and spaceDp, or
            // those getters throw. A styled size outside 0..2 throws InvalidParameterException.
            updateDimensions(size)
        }

        if (isInEditMode) {
            // In the layout editor the view is never attached, so dots are built here to give a
            // static preview.
            rebuildDots()
        }

        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Update the dimensions since the size has changed.
     */
    private fun updateDimensions(size: Int) {
        this.size = size

        val dotDiameterDp = when (size) {
            SIZE_SMALL -> DOT_SIZE_SMALL_DP
            SIZE_MEDIUM -> DOT_SIZE_MEDIUM_DP
            SIZE_LARGE -> DOT_SIZE_LARGE_DP
            else -> throw InvalidParameterException("Only SMALL(0), MEDIUM(1) and LARGE(2) sizes are accepted")
        }
        // Stored in pixels even though the names say dp; for example MEDIUM gives 24 dp, which is
        // 48 px at a density of 2.
        dotSize = dpToPx(dotDiameterDp) // cache value

        val dotToDotDistanceDp = when (size) {
            SIZE_SMALL -> DOT_TO_DOT_DISTANCE_SMALL_DP
            SIZE_MEDIUM -> DOT_TO_DOT_DISTANCE_MEDIUM_DP
            SIZE_LARGE -> DOT_TO_DOT_DISTANCE_LARGE_DP
            else -> throw InvalidParameterException("Only SMALL(0), MEDIUM(1) and LARGE(2) sizes are accepted")
        }
        dotSpacing = dpToPx(dotToDotDistanceDp) // cache value
    }

    /**
     * Creates the AnimatorSet for this view.  Includes an animator for each dot.
     */
    private fun createAnimatorSet(): AnimatorSet {
        // Clearing keeps animators from an earlier start out of the new set, since dots are
        // rebuilt each time.
        dotAnimators.clear()

        var startDelay = 0L
        dotViews.forEach { dot ->
            // Lighten the dot
            dot.alpha = 0f
            // Despite its name, this fades the dot in from hidden to full alpha.
            val darkenDotAnimator = ObjectAnimator.ofFloat(dot, View.ALPHA, 0f, LIGHT_ALPHA).apply {
                duration = DURATION_LIGHTEN_MS
                interpolator = LinearInterpolator()
                setStartDelay(startDelay)
            }

            // Darken the dot
            val lightenDotAnimator = ObjectAnimator.ofFloat(dot, View.ALPHA, LIGHT_ALPHA, DARK_ALPHA).apply {
                duration = DURATION_DARKEN_MS
                interpolator = LinearInterpolator()
                // Both stages get the same delay, so the pulse also begins that much after the
                // fade-in ends.
                setStartDelay(startDelay)
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            AnimatorSet().apply {
                playSequentially(darkenDotAnimator, lightenDotAnimator)
                dotAnimators.add(this)
            }

            // Staggers the dots: delays are 0, 135 and 270 ms, producing a left-to-right wave.
            startDelay += DELAY_START_BETWEEN_DOTS_MS
        }

        // Create the AnimatorSet that starts all the animations
        return AnimatorSet().apply { playTogether(dotAnimators) }
    }

    /**
     * Creates an [ImageView] to animate.
     */
    private fun createDot(context: Context): View {
        // Create an ImageView showing the dot drawable
        return ImageView(context).apply {
            setImageResource(R.drawable.progress_dot)

            if (!this@RalriRenProgressView.isInEditMode) {
                // Start the dot hidden; in edit mode it stays visible
                alpha = 0f
            }
        }
    }

    /**
     * Rebuilds all the dots to animate.
     */
    private fun rebuildDots() {
        removeAllViews()
        dotViews.clear()

        // Both dots and spacers share the dot height so the row stays one dot tall.
        val dotLayoutParams = LinearLayout.LayoutParams(sizeDp, sizeDp)

        // Layout params for the spacers
        val spacerLayoutParams = LinearLayout.LayoutParams(spaceDp, sizeDp)

        // Add all the dot views with spacers between
        (0 until NUMBER_OF_DOTS).forEach { i ->
            // Add the dot view
            val dot = createDot(context)
            addView(dot, dotLayoutParams)
            dotViews.add(dot)

            // Add the spacer view
            if (i < NUMBER_OF_DOTS - 1) {
                // Spacers go only between dots, so three dots give two spacers and the row ends on
                // a dot.
                addView(View(context), spacerLayoutParams)
            }
        }
    }

    /**
     * Starts the progress dot animation.  This will not start unless the view is attached to a window, and if not,
     * start will be called after attached.
     */
    fun startDotAnimation() {
        // If it's not attached, don't bother starting the animation
        if (!isAttachedToWindow) {
            // onAttachedToWindow calls this again, so an early call is simply retried on attach.
            return
        }

        // And rebuild the dots
        animatorSet?.end()
        rebuildDots()
        // The set is always created, but only a visible view starts it; a later
        // setVisibility(VISIBLE) rebuilds and starts it afresh.
        animatorSet = createAnimatorSet()

        // Only start the animation when the view is visible
        if (visibility == View.VISIBLE) {
            animatorSet?.start()
        }
    }

    /**
     * Stops the progress dot animation.
     */
    fun stopDotAnimation() {
        // Reset the dots
        dotViews.forEach { it.alpha = 0f }

        // end() snaps each animator to its final value and the set is dropped, so the next start
        // always builds new animators.
        animatorSet?.end()
        animatorSet = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startDotAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stopping on detach keeps the infinite animators from running for a view that is off
        // screen.
        stopDotAnimation()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Make sure to start/stop any animations when the view visibility changes
        when (visibility) {
            View.VISIBLE -> startDotAnimation()
            // Any other value is ignored and leaves the animation as it was.
            View.INVISIBLE, View.GONE -> stopDotAnimation()
        }
    }
}
