/*
 * Fills the amenities section of the POI details. For each amenity string of the selected POI it
 * inflates a row, finds a label and an icon by resource name with fallbacks, themes them and
 * appends the row to the list layout. applyLLUITheme must run before populateWidgets, because it
 * stores the lateinit theme that populateWidgets reads. populateWidgets only appends rows, so
 * calling it twice without depopulateWidgets in between shows every row twice.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvomex.sdk.R

/**
 * This is the sub-view controller to build and update the amenities portion of the POI Details.
 */
internal class POIAmenitiesViewController(parentView: View, poiContentItemViewGroup: ViewGroup) :
    POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private lateinit var llUITheme: LLUITheme

    private fun getAmenityDrawableResourceId(amenityItem: String): Drawable {
        // No underscore follows "amenity" here, so "wifi" looks up "ll_poi_icon_amenitywifi".
        val drawableResourceName = "ll_poi_icon_amenity$amenityItem"
        val resourceIdFromImage =
            getResourceIdentifier(parentView.context, drawableResourceName, "drawable")

        val genericDrawableId = R.drawable.poi_icon_amenity_generic
        // An identifier of 0 counts as no such drawable, so the generic amenity icon is shown.
        val finalDrawableId: Int =
            if (resourceIdFromImage == 0) {
                genericDrawableId
            } else {
                resourceIdFromImage
            }

        // Loaded with a null theme. The tint comes later from applyLLUIThemeToImageView.
        return parentView.resources.getDrawable(finalDrawableId, null)
    }

    private fun getAmenityLabel(amenityItem: String): String {
        val amenityStringName = "ll_poi_amenity_$amenityItem"
        val resourceIdFromString =
            getResourceIdentifier(parentView.context, amenityStringName, "string")
        // With no matching string resource the raw key is the label, e.g. "wifi" shows as "wifi".
        return if (resourceIdFromString == 0) {
            amenityItem
        } else {
            parentView.resources.getString(resourceIdFromString)
        }
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
        val amenitiesBackgroundView =
            parentView.findViewById<View>(R.id.llPOIAmenitiesBackgroundView)!!
        val amenitiesHeaderTextView =
            parentView.findViewById<TextView>(R.id.llPOIAmenitiesHeader)!!

        applyLLUIThemeToRoundedViewWithBorder(
            llUITheme.globalPrimary,
            null,
            llUITheme.globalPrimaryText,
            14.0f,
            2.0f,
            amenitiesBackgroundView
        )
        applyLLUIThemeToTextView(
            llUITheme.h5Medium,
            llUITheme.globalPrimaryText,
            amenitiesHeaderTextView
        )
    }

    override fun depopulateWidgets(llState: LLState) {
        val amenitiesListLayout =
            parentView.findViewById<ViewGroup>(R.id.llPOIAmenitiesListLayout)!!
        // Clears earlier rows so the next populateWidgets starts from an empty list.
        amenitiesListLayout.removeAllViews()
    }

    override fun populateWidgets(llState: LLState) {
        // Throws if no POI is selected, so this must only run while a POI is selected.
        val poi = llState.selectedPOI!!

        val layoutInflater =
            parentView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater



        for (amenitiesItem in poi.amenities) {
            // Inflated with a null root, so the layout_* attributes on the item's root are not
            // applied, and addView gives the row default layout params.
            val amenityItem =
                layoutInflater.inflate(R.layout.ll_poi_view_amenity_item, null) as ConstraintLayout
            val amenityItemTextView =
                amenityItem.findViewById<TextView>(R.id.llPOIAmenityItemTextView)!!
            amenityItemTextView.text = getAmenityLabel(amenitiesItem)
            applyLLUIThemeToTextView(
                llUITheme.h3Regular,
                llUITheme.globalPrimaryText,
                amenityItemTextView
            )
            val amenityItemImageView =
                amenityItem.findViewById<ImageView>(R.id.llPOIAmenityItemImageView)!!
            amenityItemImageView.setImageDrawable(getAmenityDrawableResourceId(amenitiesItem))
            applyLLUIThemeToImageView(llUITheme.globalPrimaryText, amenityItemImageView)

            val amenitiesListLayout =
                parentView.findViewById<ViewGroup>(R.id.llPOIAmenitiesListLayout)!!
            // Rows appear in the same order as poi.amenities.
            amenitiesListLayout.addView(amenityItem)
        }
    }

    /**
     * Shows the amenities region only if the POI has any amenities.
     */
    override fun shouldShow(venue: Venue, poi: POI): kotlin.Boolean {
        return poi.amenities.isNotEmpty()
    }
}
