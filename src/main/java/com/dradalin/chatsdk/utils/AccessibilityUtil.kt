package com.dradalin.chatsdk.utils

import android.view.View

/**
 * Helpers that make the chat's views readable by screen readers.
 */
object AccessibilityUtil {
    /** Makes the view a focusable accessibility node, read out with the given text when there is one. */
    fun makeViewAccessible(view: View, text: CharSequence? = null) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.isFocusable = true
        text?.let { view.contentDescription = it }
    }
}
