/*
 * Shows a POI's images in a ViewPager2, and only for POIs with at least one image. populateWidgets
 * attaches a new POIImagesPagerAdapter on every call, using the theme stored by applyLLUITheme.
 * applyLLUITheme must therefore run first, or reading the lateinit field throws. The adapter calls
 * back into showPOIImagesHint, which forwards to one POIImagesHinter kept for this controller's
 * lifetime.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.dorvomex.sdk.R

internal class POIImagesViewController(parentView: View, poiContentItemViewGroup: ViewGroup) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private lateinit var llUITheme: LLUITheme
    private val poiImagesHinter: POIImagesHinter = POIImagesHinter(parentView.findViewById<View>(R.id.llPOIImagesHint)!!)

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    /**
     * The output keeps the input's length and order, one getImageURL result per entry.
     */
    private fun deriveImageURLsForImages(images: List<String>): List<String> {
        val urls = mutableListOf<String>()
        for (imageInfo in images) {
            val url = getImageURL(imageInfo)
            urls.add(url)
        }
        return urls
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.images.isNotEmpty()
    }

    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!
        val llPOIImagesViewPager2 = parentView.findViewById<ViewPager2>(R.id.llPOIImagesViewPager2)!!
        // A fresh adapter per populate means pages from an earlier POI are never reused.
        llPOIImagesViewPager2.adapter = POIImagesPagerAdapter(this, llUITheme)
        (llPOIImagesViewPager2.adapter as POIImagesPagerAdapter).updateDataItems(deriveImageURLsForImages(selectedPOI.images))
    }

    override fun depopulateWidgets(llState: LLState) {
    }

    fun showPOIImagesHint() {
        poiImagesHinter.show()
    }
}
