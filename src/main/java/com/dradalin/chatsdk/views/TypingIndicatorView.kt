/*
 * Shows three dots in a row that bounce and brighten one after another, in a loop that runs while
 * the view is attached. setupDotsAndAnimations adds the dots and gives each one its own
 * ValueAnimator, and all of them go into one AnimatorSet. onAttachedToWindow starts the set and
 * restarts it each time it ends. onDetachedFromWindow removes that restart listener before
 * stopping the set.
 */
package com.dradalin.chatsdk.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.getChatBubbleReplyTextColor

internal class TypingIndicatorView : MaxWidthLinearLayout {

    companion object {
        private const val TYPING_DOTS_COUNT = 3
        private const val DURATION_TRANSLATE_ANIMATION = 400L
    }

    private val animatorSet: AnimatorSet = AnimatorSet()
    /**
     * These property initializers run before any constructor body, so size and padding are set by
     * the time setupDotsAndAnimations reads them.
     */
    private val size = resources.getDimensionPixelSize(R.dimen.asapp_typing_indicator_dot_size)
    private val padding =
        resources.getDimensionPixelSize(R.dimen.asapp_typing_indicator_dot_spacing)

    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setupDotsAndAnimations()
    }

    private fun getAnimator(view: View, size: Int, index: Int): ValueAnimator {
        return ValueAnimator
            .ofFloat(0.0f, 1.0f, 0.0f)
            .apply {
                duration = DURATION_TRANSLATE_ANIMATION
                // The delay is index times 200 ms, giving 0, 200 and 400 ms for the three dots.
                // One full cycle therefore lasts 800 ms before the set ends and restarts.
                startDelay = (index * (DURATION_TRANSLATE_ANIMATION / 2.0)).toLong()
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    view.apply {
                        // The negative offset moves the dot up, by at most size pixels at the
                        // peak. Alpha goes from 0.3 to 1.0, so it is 0.65 when value is 0.5.
                        translationY = -size * value
                        alpha = 0.3f + value * 0.7f
                    }
                }
            }
    }

    private fun setupDotsAndAnimations() {
        (1..TYPING_DOTS_COUNT)
            .map { index ->
                val indicatorDot = View(context).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(context.getChatBubbleReplyTextColor())
                    }
                    alpha = 0.3f
                }
                LinearLayout.LayoutParams(size, size)
                    .apply {
                        // Only dots 1 and 2 get a right margin, so spacing appears between dots
                        // and not after the last one.
                        if (index < TYPING_DOTS_COUNT) {
                            rightMargin = padding
                        }
                    }
                    .let {
                        addView(indicatorDot, it)
                    }

                // Subtracting 1 turns the 1-based dot number into the 0-based delay index.
                getAnimator(indicatorDot, size, index - 1)
            }
            .let {
                animatorSet.playTogether(*it.toTypedArray())
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A listener is added on every attach. Detaching removes it, so listeners do not build up
        // across attach cycles.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.start()
            }
        })
        animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animatorSet.apply {
            // Listeners are removed before end(), because end() triggers onAnimationEnd, and the
            // restart listener would otherwise start the set again.
            removeAllListeners()
            end()
            cancel()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setupDotsAndAnimations()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setupDotsAndAnimations()
    }
}
