/*
 * Decides which secondary action buttons appear for the selected POI and fills the matching layout
 * slots. shouldShow and populateWidgets check the same four sources in the same way: the POI's
 * Grab flag, its shop URL, its menu URL, and the public extra-button handler. populateWidgets
 * builds a definition for each source that is present and keeps at most three. It then shows
 * either the singular layout or the first two or all three slots of the three-slot row, and binds
 * each one through configureButton. applyLLUITheme must run before populateWidgets shows any
 * button, because configureButton reads the theme that applyLLUITheme stores.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLVenue

internal class POIExtraButtonsViewController(parentView: View, poiContentItemViewGroup: ViewGroup, private val poiViewFragment: POIViewFragment) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * Used only when exactly one button is shown; the three slots below are used for two or three
     * buttons.
     */
    private val llPOIExtraButtonSingularLayout: ViewGroup = parentView.findViewById<ViewGroup>(R.id.llPOIExtraButtonSingularLayout)!!
    private val llPOIExtraButtonMultiple1Of3Layout: ViewGroup = parentView.findViewById<ViewGroup>(R.id.llPOIExtraButtonMultiple1Of3Layout)!!
    private val llPOIExtraButtonMultiple2Of3Layout: ViewGroup = parentView.findViewById<ViewGroup>(R.id.llPOIExtraButtonMultiple2Of3Layout)!!
    private val llPOIExtraButtonMultiple3Of3Layout: ViewGroup = parentView.findViewById<ViewGroup>(R.id.llPOIExtraButtonMultiple3Of3Layout)!!

    /**
     * Assigned only in applyLLUITheme; reading it in configureButton before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llUITheme: LLUITheme

    /**
     * Binds one definition into a slot by applying the theme's secondary-button colors and text
     * style, then setting the label, the icon and the listener.
     */
    private fun configureButton(viewGroup: ViewGroup, extraButtonDef: ExtraButtonDefinition) {
        val llPOIExtraButtonImageView: ImageView = viewGroup.findViewById<ImageView>(R.id.llPOIExtraButtonImageView)!!
        val llPOIExtraButtonTextView: TextView = viewGroup.findViewById<TextView>(R.id.llPOIExtraButtonTextView)!!

        applyLLUIThemeToImageView(llUITheme.globalSecondaryButtonText, llPOIExtraButtonImageView)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalSecondaryButtonText, llPOIExtraButtonTextView)

        llPOIExtraButtonTextView.text = extraButtonDef.label

        llPOIExtraButtonImageView.setImageDrawable(extraButtonDef.icon)

        // The same listener goes on the container and both children, so a tap on the icon or the
        // label triggers the same action as a tap anywhere else in the slot.
        viewGroup.setOnClickListener(extraButtonDef.clickListener)
        llPOIExtraButtonImageView.setOnClickListener(extraButtonDef.clickListener)
        llPOIExtraButtonTextView.setOnClickListener(extraButtonDef.clickListener)
    }

    /**
     * Returns true when at least one of the four button sources is present, matching the list
     * populateWidgets builds, so a shown item has at least one button to fill.
     */
    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.isGrabEnabled
                || (poi.shopURL() != null)
                || (poi.menuURL() != null)
                || doShowExtraButtonForPOI(venue, poi)
    }

    /**
     * Defers to the host's handler; when no handler is registered, the extra button is not shown.
     */
    private fun doShowExtraButtonForPOI(venue: Venue, poi: POI): Boolean {
        val llPublicDI = llPublicDI()
        val poiExtraButtonHandler = llPublicDI.poiExtraButtonHandler
        return poiExtraButtonHandler?.doShowExtraButtonForPOI(LLVenue(venue), LLPOI(poi)) ?: false
    }

    /**
     * Takes View visibility constants such as View.VISIBLE or View.GONE, in the order singular,
     * slot 1, slot 2, slot 3.
     */
    private fun setButtonVisibility(llPOIExtraButtonSingularLayoutVisibility: Int,
                                    llPOIExtraButtonMultiple1Of3LayoutVisibility: Int,
                                    llPOIExtraButtonMultiple2Of3LayoutVisibility: Int,
                                    llPOIExtraButtonMultiple3Of3LayoutVisibility: Int) {
        llPOIExtraButtonSingularLayout.visibility = llPOIExtraButtonSingularLayoutVisibility
        llPOIExtraButtonMultiple1Of3Layout.visibility = llPOIExtraButtonMultiple1Of3LayoutVisibility
        llPOIExtraButtonMultiple2Of3Layout.visibility = llPOIExtraButtonMultiple2Of3LayoutVisibility
        llPOIExtraButtonMultiple3Of3Layout.visibility = llPOIExtraButtonMultiple3Of3LayoutVisibility
    }

    /**
     * Requires the state to carry both a venue and a selected POI; the !! below throws otherwise.
     */
    override fun populateWidgets(llState: LLState) {
        val venue = llState.venue!!
        val poi = llState.selectedPOI!!

        // Known button types: Grab, Shop, Menu, and extraButtonHandler;
        // we don't statically know in advance which ones are shown
        val buttons = mutableListOf<ExtraButtonDefinition>()

        // Accumulate buttons

        val context = llConfig().requireApplicationContext()
        val resources = context.resources

        // 1st button can be Grab
        if (poi.isGrabEnabled) {
            val label = resources.getString(R.string.ll_grab_button_label)
            val icon = resources.getDrawable(R.drawable.ll_poi_icon_grabordering, null)
            val clickListener = LLFaultTolerantClickListener {
                poiViewFragment.llViewModel.dispatchAction(LLAction.ShowGrabForSelectedPOIStart)
            }
            val extraButtonDef = ExtraButtonDefinition(label, icon, clickListener)
            buttons.add(extraButtonDef)
        }
        // 2nd button can be Shop
        val shopUrl = poi.shopURL()
        if (shopUrl != null) {
            val label = resources.getString(R.string.ll_shop_button_label)
            val icon = resources.getDrawable(R.drawable.ll_places_icon_shop, null)
            val clickListener = LLFaultTolerantClickListener {
                poiViewFragment.llViewModel.dispatchAction(LLAction.TapExternalActionShopStart(shopUrl))
            }
            val extraButtonDef = ExtraButtonDefinition(label, icon, clickListener)
            buttons.add(extraButtonDef)
        }
        // 3rd button can be Menu
        val menuUrl = poi.menuURL()
        if (menuUrl != null) {
            val label = resources.getString(R.string.ll_menu_button_label)
            val icon = resources.getDrawable(R.drawable.ll_poi_icon_menu, null)
            val clickListener = LLFaultTolerantClickListener {
                poiViewFragment.llViewModel.dispatchAction(LLAction.TapExternalActionMenuStart(menuUrl))
            }
            val extraButtonDef = ExtraButtonDefinition(label, icon, clickListener)
            buttons.add(extraButtonDef)
        }
        // 4th button can be extraButtonHandler
        if (doShowExtraButtonForPOI(venue, poi)) {
            val llVenue = LLVenue(venue)
            val llPOI = LLPOI(poi)
            // With no handler, the label falls back to an empty string and the icon falls back to
            // the menu icon; the label is also the value the click action carries.
            val label = llPublicDI().poiExtraButtonHandler?.getExtraButtonLabelForPOI(llVenue, llPOI) ?: ""
            val icon = llPublicDI().poiExtraButtonHandler?.getExtraButtonIconForPOI(llVenue, llPOI) ?:
                       resources.getDrawable(R.drawable.ll_poi_icon_menu, null)
            val clickListener = LLFaultTolerantClickListener {
                poiViewFragment.llViewModel.dispatchAction(LLAction.TapExternalActionExtraButtonStart(label))
            }
            val extraButtonDef = ExtraButtonDefinition(label, icon, clickListener)
            buttons.add(extraButtonDef)
        }

        // Trim buttons to at most 3, dropping from the front
        if (buttons.size > 3) {
            val message = "Expected 0-3 extra buttons but got |${buttons.count()}| so will trim to 3"
            llLogFailure(IllegalArgumentException(message))
            while (buttons.size > 3) {
                buttons.removeAt(0)
            }
        }

        // Touch up UI
        when (buttons.size) {
            0 -> {
                setButtonVisibility(View.GONE, View.GONE, View.GONE, View.GONE)
            }
            1 -> {
                setButtonVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE)
                configureButton(llPOIExtraButtonSingularLayout, buttons[0])
            }
            2 -> {
                setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE)
                configureButton(llPOIExtraButtonMultiple1Of3Layout, buttons[0])
                configureButton(llPOIExtraButtonMultiple2Of3Layout, buttons[1])
            }
            3 -> {
                setButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE)
                configureButton(llPOIExtraButtonMultiple1Of3Layout, buttons[0])
                configureButton(llPOIExtraButtonMultiple2Of3Layout, buttons[1])
                configureButton(llPOIExtraButtonMultiple3Of3Layout, buttons[2])
            }
            else -> {
                throw IllegalStateException("Expected 0-3 extra buttons but got |${buttons.count()}|")
            }
        }
    }

    override fun depopulateWidgets(llState: LLState) {
    }

    /**
     * Stores the theme for configureButton and styles all four containers now, whether or not they
     * are shown later.
     */
    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
        applyLLUIThemeToRoundedView(llUITheme.globalSecondaryButton, llUITheme.globalSecondaryButtonHover, llPOIExtraButtonSingularLayout)
        applyLLUIThemeToRoundedView(llUITheme.globalSecondaryButton, llUITheme.globalSecondaryButtonHover, llPOIExtraButtonMultiple1Of3Layout)
        applyLLUIThemeToRoundedView(llUITheme.globalSecondaryButton, llUITheme.globalSecondaryButtonHover, llPOIExtraButtonMultiple2Of3Layout)
        applyLLUIThemeToRoundedView(llUITheme.globalSecondaryButton, llUITheme.globalSecondaryButtonHover, llPOIExtraButtonMultiple3Of3Layout)
    }

    /**
     * Holds one button's content: its label text, its icon drawable and the listener set on its
     * slot.
     */
    data class ExtraButtonDefinition(val label: String, val icon: Drawable, val clickListener: View.OnClickListener)
}
