/*
 * Animates a view's alpha over 250 ms, making it VISIBLE before a fade-in and GONE after a
 * fade-out. Each call cancels the running fade first.
 */
package com.dorvomex.sdk.llprivate

import android.annotation.SuppressLint
import android.view.View

/**
 * Fades a view in (show) and out to GONE (hide). With Style.HideOnTouch a touch on the view hides
 * it.
 */
open class Fader(private val view: View, style: Style = Style.Plain) {

    enum class Style { Plain, HideOnTouch }

    init {
        if (style == Style.HideOnTouch) {
            @SuppressLint("ClickableViewAccessibility")
            view.setOnTouchListener { _, _ ->
                hide()
                // Returning false leaves the touch unconsumed, so the view still handles it.
                false
            }
        }
    }

    open fun show() {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            // Starting from alpha 0 only for a view that was not visible lets a show during a
            // fade-out continue from the current alpha.
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(FADE_DURATION_MILLIS).withEndAction(null)
    }

    open fun hide() {
        view.animate().cancel()
        if (view.visibility == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(FADE_DURATION_MILLIS).withEndAction { view.visibility = View.GONE }
        }
    }

    private companion object {
        const val FADE_DURATION_MILLIS = 250L
    }
}
