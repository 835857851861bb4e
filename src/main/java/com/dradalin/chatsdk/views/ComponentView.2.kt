package com.dradalin.chatsdk.views

import android.view.View
import android.view.ViewGroup

/**
 * Returns the first child, searching nested groups depth-first, that is not excluded from accessibility.
 */
internal fun ViewGroup.getFirstAccessibleChild(): View? = (0 until childCount)
    .mapNotNull { getChildAt(it) }
    .firstNotNullOfOrNull { child ->
        if (child is ViewGroup) {
            // A nested group is never returned itself. An empty group, or one whose children are
            // all excluded, gives null, so the search moves on to the next sibling.
            child.getFirstAccessibleChild()
        } else {
            // Only IMPORTANT_FOR_ACCESSIBILITY_NO excludes a view. Auto and yes both count as
            // accessible.
            child.takeIf { it.importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_NO }
        }
    }
