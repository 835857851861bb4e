package com.dradalin.chatsdk.utils

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager

/**
 * Helpers that make the chat's views readable by screen readers.
 */
object AccessibilityUtil {
    /** Makes the view a focusable accessibility node, read out with the given text when there is one. */
    fun makeViewAccessible(view: View, description: CharSequence? = null) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.isFocusable = true
        description?.let { view.contentDescription = it }
    }

    /** Whether a screen reader is on (accessibility with touch exploration). */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** Has the screen reader say the text, from the sender view while it shows, else from the host. */
    fun requestAnnouncement(host: View, sender: View, text: String) {
        (sender.takeIf { it.isShown } ?: host).announceForAccessibility(text)
    }
}
