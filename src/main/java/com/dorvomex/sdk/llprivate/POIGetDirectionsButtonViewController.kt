/*
 * Shows the primary Get Directions button for POIs that can be navigated to. The click listener is
 * wired once at construction and forwards each tap to the fragment's handler. applyLLUITheme
 * styles the button, its icon and its label with the primary-button theme. populateWidgets and
 * depopulateWidgets do nothing, since nothing here depends on the selected POI.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POIGetDirectionsButtonViewController(parentView: View, poiContentItemViewGroup: ViewGroup, poiViewFragment: POIViewFragment) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * The whole content item group acts as the button, so its rounded background and its click
     * target cover the entire item.
     */
    private val llPOIGetDirectionsButton: View = poiContentItemViewGroup
    private val llPOIGetDirectionsButtonIcon: ImageView = parentView.findViewById<ImageView>(R.id.llPOIGetDirectionsButtonIcon)!!
    private val llPOIGetDirectionsButtonTextView: TextView = parentView.findViewById<TextView>(R.id.llPOIGetDirectionsButtonTextView)!!

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.isNavigable
    }

    /**
     * Attached once here rather than in populateWidgets, so the same listener stays in place
     * across state changes.
     */
    init {
        llPOIGetDirectionsButton.setOnClickListener(LLFaultTolerantClickListener {
            poiViewFragment.handleGetDirectionsButtonsTapped()
        })
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToRoundedView(llUITheme.globalPrimaryButton, llUITheme.globalPrimaryButtonHover, llPOIGetDirectionsButton)
        applyLLUIThemeToImageView(llUITheme.globalPrimaryButtonText, llPOIGetDirectionsButtonIcon)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryButtonText, llPOIGetDirectionsButtonTextView)
    }

    override fun populateWidgets(llState: LLState) {
    }

    override fun depopulateWidgets(llState: LLState) {
    }
}
