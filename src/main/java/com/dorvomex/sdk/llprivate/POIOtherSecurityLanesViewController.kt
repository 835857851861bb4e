/*
 * Shows a list of other security lanes for the selected POI in a RecyclerView, under a themed
 * header and a background built from a top rim, a body and a bottom rim. The rim, body and header
 * views are resolved once at construction. The list view is looked up again on every populate. The
 * adapter receives this controller, and handleSelectDifferentPOI passes a chosen lane on to the
 * fragment.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

internal class POIOtherSecurityLanesViewController(
        parentView: View,
        poiContentItemViewGroup: ViewGroup,
        private val poiViewFragment: POIViewFragment
): POIContentItemViewController(
        parentView,
        poiContentItemViewGroup
) {

    /**
     * Reading this before applyLLUITheme has run throws UninitializedPropertyAccessException.
     */
    lateinit var llUITheme: LLUITheme
    private var llPOIOtherSecurityLanesBackgroundTopRim: ImageView
    private var llPOIOtherSecurityLanesBackground: ImageView
    private var llPOIOtherSecurityLanesBackgroundBottomRim: ImageView
    private var llPOIOtherSecurityLanesHeaderTextView: TextView

    /**
     * parentView must already contain these views when the controller is constructed; each `!!`
     * throws otherwise.
     */
    init {
        llPOIOtherSecurityLanesBackgroundTopRim = parentView.findViewById<ImageView>(R.id.llPOIOtherSecurityLanesBackgroundTopRim)!!
        llPOIOtherSecurityLanesBackground = parentView.findViewById<ImageView>(R.id.llPOIOtherSecurityLanesBackground)!!
        llPOIOtherSecurityLanesBackgroundBottomRim = parentView.findViewById<ImageView>(R.id.llPOIOtherSecurityLanesBackgroundBottomRim)!!
        llPOIOtherSecurityLanesHeaderTextView = parentView.findViewById<TextView>(R.id.llPOIOtherSecurityLanesHeaderTextView)!!
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme

        applyLLUIThemeToTextView(
                llUITheme.h5Medium,
                llUITheme.globalPrimaryText,
                llPOIOtherSecurityLanesHeaderTextView
        )
        // Both rims are tinted with the primary text colour and the body between them with the
        // primary colour.
        applyLLUIThemeToImageView(
                llUITheme.globalPrimaryText,
                llPOIOtherSecurityLanesBackgroundTopRim
        )
        applyLLUIThemeToImageView(
                llUITheme.globalPrimary,
                llPOIOtherSecurityLanesBackground
        )
        applyLLUIThemeToImageView(
                llUITheme.globalPrimaryText,
                llPOIOtherSecurityLanesBackgroundBottomRim
        )
    }

    /**
     * Leaves the list as it is; the next populateWidgets replaces its adapter anyway.
     */
    override fun depopulateWidgets(llState: LLState) {
    }

    /**
     * Forwards a lane selection to the owning fragment.
     */
    fun handleSelectDifferentPOI(poi: POI) {
        poiViewFragment.handleSelectDifferentPOI(poi)
    }

    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!
        // Installs a new adapter on every populate and fills it with the selected POI's other
        // lanes, so no items carry over from a previous POI.
        parentView.findViewById<RecyclerView>(R.id.llPOIOtherSecurityLanesRecyclerView)!!.also {
            it.adapter =
                    OtherSecurityLanesAdapter(
                            this
                    )
            (it.adapter as OtherSecurityLanesAdapter).updateDataItems(selectedPOI.getOtherSecurityLanes())

        }
    }

    /**
     * The section is shown only when the POI has other security lanes.
     */
    override fun shouldShow(venue: Venue, poi: POI) = poi.hasOtherSecurityLanes()

}
