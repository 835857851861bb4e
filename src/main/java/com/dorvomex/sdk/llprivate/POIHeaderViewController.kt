/*
 * Fills the header of the POI bottom sheet with the selected POI's name and an icon. The icon is
 * either a tinted circle shown for grab-enabled POIs or the bitmap for the POI's category.
 * applyLLUITheme styles only the title. shouldShow accepts every POI, so the header is never
 * skipped. populateWidgets reads llState.selectedPOI, which must be set. The init block wraps
 * three fragment callbacks (expand, change the sheet state, scroll to the bottom) in
 * fault-tolerant click listeners and passes them to a BottomSheetHeaderViewController.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import android.util.Log
import com.dorvomex.sdk.R

internal class POIHeaderViewController(parentView: View,
                              poiContentItemViewGroup: ViewGroup,
                              private val poiViewFragment: POIViewFragment
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * Each of these four lookups uses !!, so construction throws if parentView lacks any of the
     * ids.
     */
    private val llPOIImageView: ImageView = parentView.findViewById<ImageView>(R.id.llPOIImageView)!!
    private val llPOIImageViewForGrab: ImageView = parentView.findViewById<ImageView>(R.id.llPOIImageViewForGrab)!!
    private val llPOIImageViewBackgroundImageViewForGrab: ImageView = parentView.findViewById<ImageView>(R.id.llPOIImageViewBackgroundImageViewForGrab)!!
    private val llPOITitleTextView: TextView = parentView.findViewById<TextView>(R.id.llPOITitleTextView)!!

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llPOITitleTextView)
    }

    /**
     * Returns true whatever the venue or POI.
     */
    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return true
    }

    override fun populateWidgets(llState: LLState) {
        // Precondition: a POI must be selected, or the !! throws a NullPointerException before any
        // view changes.
        val selectedPOI = llState.selectedPOI!!

        // Both branches set the visibility of all three image views, so a header reused for
        // another POI never keeps icons from the previous one.
        if (selectedPOI.isGrabEnabled) {
            llPOIImageViewBackgroundImageViewForGrab.visibility = View.VISIBLE
            llPOIImageViewForGrab.visibility = View.VISIBLE
            llPOIImageView.visibility = View.GONE

            val drawable = llPOIImageViewBackgroundImageViewForGrab.context.getDrawable(R.drawable.ll_circle_for_custom_action_icon_background)!!
            // SRC_ATOP keeps the drawable's shape and paints the parsed color over its opaque
            // pixels.
            drawable.colorFilter = PorterDuffColorFilter(parseColorString("71983E"), PorterDuff.Mode.SRC_ATOP)
            llPOIImageViewBackgroundImageViewForGrab.setImageDrawable(drawable)
        } else {
            llPOIImageViewBackgroundImageViewForGrab.visibility = View.GONE
            llPOIImageViewForGrab.visibility = View.GONE
            llPOIImageView.visibility = View.VISIBLE

            // The fragment's view model supplies the category bitmap; a null result falls back to
            // the default icon resource below.
            val bitmap = poiViewFragment.llViewModel.bitmapForPOICategory(selectedPOI.category)


            if (bitmap != null){
                llPOIImageView.setImageBitmap(bitmap)
            }else{
                llPOIImageView.setImageResource(R.drawable.ll_querywin_icon_none)
            }
        }

        llPOITitleTextView.text = selectedPOI.name
    }

    override fun depopulateWidgets(llState: LLState) {
    }

    /**
     * The controller is not stored anywhere. Each handler runs inside LLFaultTolerantClickListener
     * and calls back into poiViewFragment when invoked.
     */
    init {
        // 5 is the bottom sheet's hidden state
        BottomSheetHeaderViewController(parentView, LLFaultTolerantClickListener(fun(it: View?) {poiViewFragment.expandPOIView()}), LLFaultTolerantClickListener(fun(it: View?) {poiViewFragment.poiBottomSheetBehavior.setState(5)}), LLFaultTolerantClickListener(fun(it: View?) {poiViewFragment.scrollToBottom()}))
    }
}
