package com.dradalin.chatsdk.utils

import android.view.animation.Animation

/**
 * An animation listener whose callbacks do nothing, so a caller overrides only the one it needs.
 */
open class AnimationLightListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
