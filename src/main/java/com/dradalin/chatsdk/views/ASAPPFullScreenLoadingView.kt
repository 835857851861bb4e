/*
 * Shows a full-screen loading panel: a spinner tinted with the primary colour over the chat
 * background. Each of the three constructors runs the same inflate-and-style steps. show makes the
 * panel visible and announces a loading text through AccessibilityUtil. fadeOut plays a fade-out
 * animation and sets the view GONE only when the animation ends.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.view.isGone

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.chatsdk.utils.AnimationLightListener
import com.dradalin.chatsdk.utils.getChatBackground
import com.dradalin.chatsdk.utils.getPrimaryColor

internal class ASAPPFullScreenLoadingView : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.asapp_full_screen_loading, this)

        findViewById<LinearLayout>(R.id.fullScreenContainer)!!.background = context.getChatBackground()
        findViewById<ProgressBar>(R.id.loadingSpinnerView)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.asapp_full_screen_loading, this)

        findViewById<LinearLayout>(R.id.fullScreenContainer)!!.background = context.getChatBackground()
        findViewById<ProgressBar>(R.id.loadingSpinnerView)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.asapp_full_screen_loading, this)

        findViewById<LinearLayout>(R.id.fullScreenContainer)!!.background = context.getChatBackground()
        findViewById<ProgressBar>(R.id.loadingSpinnerView)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    fun show() {
        visibility = VISIBLE
        AccessibilityUtil.makeViewAccessible(this, context.getString(R.string.asapp_loading))
    }

    fun fadeOut() {
        // Skips the animation when the view is already GONE, so calling fadeOut on a hidden panel
        // does nothing.
        if (isGone) {
            return
        }

        AnimationUtils.loadAnimation(context, R.anim.asapp_animation_fade_out)
            .apply {
                // With fillAfter false, the faded state is not kept after the animation, so hiding
                // the panel depends on the end listener setting GONE.
                fillAfter = false
                // Delays the start of the fade by 50 ms.
                startOffset = 50
                setAnimationListener(
                    object : AnimationLightListener() {
                        override fun onAnimationEnd(a: Animation) {
                            // Visibility changes only here, so until the fade ends isGone is
                            // false, and another fadeOut call during the fade starts the animation
                            // again.
                            this@ASAPPFullScreenLoadingView.visibility = GONE
                        }
                    },
                )
            }
            .run {
                startAnimation(this)
            }
    }
}
