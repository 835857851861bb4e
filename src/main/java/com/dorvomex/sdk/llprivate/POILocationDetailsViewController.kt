/*
 * Fills the location line of the POI card: a location string with an optional nearby landmark, the
 * level, the building and the walking time. The four text views are looked up once when the
 * controller is built and reused on every populate. Location and walk time are hidden when they
 * have no value, while level and building are always written. shouldShow always returns true, so
 * this section always appears.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POILocationDetailsViewController(parentView: View,
                                                poiContentItemViewGroup: ViewGroup)
    : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * Resolved at construction, so a layout missing any of these ids fails as soon as the
     * controller is created.
     */
    private var llPOILocationTextView: TextView = parentView.findViewById<TextView>(R.id.llPOILocationTextView)!!
    private var llPOILevelTextView: TextView = parentView.findViewById<TextView>(R.id.llPOILevelTextView)!!
    private var llPOIBuildingTextView: TextView = parentView.findViewById<TextView>(R.id.llPOIBuildingTextView)!!
    private var llPOIWalkTimeTextView: TextView = parentView.findViewById<TextView>(R.id.llPOIWalkTimeTextView)!!

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalSecondaryText, llPOILocationTextView)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalSecondaryText, llPOILevelTextView)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalSecondaryText, llPOIBuildingTextView)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalSecondaryText, llPOIWalkTimeTextView)
    }

    override fun populateWidgets(llState: LLState) {
        val poi = llState.selectedPOI!!
        val venue = llState.venue
        // The venue may be null here, unlike in the information section, and in that case a null
        // category is passed on.
        val locationWithOptionalNearbyLandmark = poi.locationWithOptionalNearbyLandmarkSecurity(venue?.category)
        // A blank location hides the view, and a non-blank one sets it back to VISIBLE.
        if (locationWithOptionalNearbyLandmark.isBlank()) {
            llPOILocationTextView.visibility = View.GONE
        } else {
            llPOILocationTextView.visibility = View.VISIBLE
            llPOILocationTextView.text = locationWithOptionalNearbyLandmark
        }
        // Level and building text are written without any blank check, so these two views are
        // never hidden.
        llPOILevelTextView.text = poi.level.getNameWithOptionalDetails()
        llPOIBuildingTextView.text = poi.level.building.name
        // Walk times are looked up by POI, so a POI with no computed time has its walk-time view
        // hidden.
        val walkTimeInMin = llState.currentWalkTimes[poi]
        if (walkTimeInMin != null) {
            llPOIWalkTimeTextView.visibility = View.VISIBLE
            llPOIWalkTimeTextView.text = calculateTimeString(parentView.resources, walkTimeInMin, true)
        } else {
            llPOIWalkTimeTextView.visibility = View.GONE
        }
    }

    /**
     * Nothing to clear, because populateWidgets rewrites every view it touches.
     */
    override fun depopulateWidgets(llState: LLState) {
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return true
    }

}
