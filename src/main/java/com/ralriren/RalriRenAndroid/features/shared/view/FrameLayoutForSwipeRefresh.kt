package com.ralriren.RalriRenAndroid.features.shared.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A [FrameLayout] that tells its parent that it can scroll vertically whenever one of its child views can.
 * Useful as a child view of a [androidx.swiperefreshlayout.widget.SwipeRefreshLayout].
 */
class FrameLayoutForSwipeRefresh(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun canScrollVertically(direction: Int): Boolean {
        // The frame's own scroll state wins first; children are checked only when it cannot
        // scroll.
        if (super.canScrollVertically(direction)) return true

        // If any child is vertically scrollable, we assume this view is too.
        val childCount = childCount
        if (childCount > FIRST_CHILD) {
            for (i in FIRST_CHILD until childCount) {
                val childView = getChildAt(i)
                // One scrollable child is enough, so the swipe gesture scrolls that child instead
                // of triggering a refresh.
                if (childView.canScrollVertically(direction)) return true
            }
        }

        // With no children the loop never runs and the frame reports it cannot scroll.
        return false
    }

    private companion object {
        const val FIRST_CHILD = 0
    }
}
