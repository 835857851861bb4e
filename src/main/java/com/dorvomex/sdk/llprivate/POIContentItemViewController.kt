package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup

/**
 * Base class of the view controllers for the content items of the POI Details.
 */
internal abstract class POIContentItemViewController(
    val parentView: View,
    val poiContentItemViewGroup: ViewGroup
) {
    abstract fun depopulateWidgets(llState: LLState)
    abstract fun populateWidgets(llState: LLState)
    abstract fun shouldShow(venue: Venue, poi: POI): Boolean
    abstract fun applyLLUITheme(llUITheme: LLUITheme)

    /**
     * show and hide change only poiContentItemViewGroup, never parentView. GONE frees the group's
     * layout space.
     */
    open fun show() {
        poiContentItemViewGroup.visibility = View.VISIBLE
    }

    open fun hide() {
        poiContentItemViewGroup.visibility = View.GONE
    }
}
