/*
 * Shows a selected POI's description, collapsed to a resource-defined line count with an end
 * ellipsis, and a tappable show more or less link that switches between collapsed and full text.
 * populateWidgets fills the text, resets to the collapsed state and then schedules a check that
 * may hide the link. The isDescriptionAbbreviated flag is shared by populateWidgets and the click
 * listener and must always match the state last applied to the views.
 */
package com.dorvomex.sdk.llprivate

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvomex.sdk.R

internal class POIDescriptionViewController(parentView: View, poiContentItemViewGroup: ViewGroup):
    POIContentItemViewController(parentView, poiContentItemViewGroup)
{
    override fun applyLLUITheme(llUITheme: LLUITheme)
    {
        applyLLUIThemeToTextView(
            llUITheme.h2Light,
            llUITheme.globalPrimaryText,
            llPOIViewDescriptionTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h2Light,
            llUITheme.globalPrimaryButton,
            llPOIViewDescriptionShowMoreOrLessTextView
        )
        // Underlining through the paint gives the toggle a link look without changing the text
        // itself.
        llPOIViewDescriptionShowMoreOrLessTextView.paint.isUnderlineText = true
    }

    override fun populateWidgets(llState: LLState)
    {
        // Callers must only populate when a POI is selected, since a null selectedPOI throws here.
        val selectedPOI = llState.selectedPOI!!
        llPOIViewDescriptionTextView.text = selectedPOI.description
        // Resetting the flag makes each newly shown POI start collapsed, so the next click expands
        // it.
        isDescriptionAbbreviated = true
        showAbbreviatedDescription()
        maybeHideShowMoreOrLessTextView(selectedPOI)
    }

    override fun depopulateWidgets(llState: LLState)
    {
    }

    override fun shouldShow(venue: Venue, poi: POI):Boolean
    {
        // A description that is null, empty or only whitespace hides this whole section.
        if (poi.description.isNullOrBlank()) return false
        return true
    }

    /* Hide the show more or less textview when the laid-out text already shows the whole description. */
    private fun maybeHideShowMoreOrLessTextView(poi: POI)
    {
        // Posting defers the check until the text view has been laid out; if the layout is still
        // null then, the link keeps its current visibility.
        llPOIViewDescriptionTextView.post {
            if (llPOIViewDescriptionTextView.layout != null)
            {
                val layout = llPOIViewDescriptionTextView.getLayout()!!
                val text = layout.text.toString()
                val description = poi.description
                if (description != null)
                {
                    if (text.equals(description, ignoreCase = true))
                    {
                        llPOIViewDescriptionShowMoreOrLessTextView.visibility = View.GONE
                    }
                    else
                    {
                        llPOIViewDescriptionShowMoreOrLessTextView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private val llPOIViewDescriptionTextView = parentView
        .findViewById<TextView>(R.id.llPOIViewDescriptionTextView)!!

    private val llPOIViewDescriptionShowMoreOrLessTextView = parentView
        .findViewById<TextView>(R.id.llPOIViewDescriptionShowMoreOrLessTextView)!!

    private var isDescriptionAbbreviated = true

    private fun showAbbreviatedDescription()
    {
        llPOIViewDescriptionTextView.maxLines = llPOIViewDescriptionShowMoreOrLessTextView.resources.getInteger(R.integer.ll_poi_description_short_max_lines)
        llPOIViewDescriptionTextView.ellipsize = TextUtils.TruncateAt.END
        llPOIViewDescriptionShowMoreOrLessTextView.text = llPOIViewDescriptionShowMoreOrLessTextView.resources.getText(R.string.ll_show_more)
    }

    private fun showFullDescription()
    {
        llPOIViewDescriptionTextView.maxLines = Integer.MAX_VALUE
        llPOIViewDescriptionTextView.ellipsize = null
        llPOIViewDescriptionShowMoreOrLessTextView.text = llPOIViewDescriptionShowMoreOrLessTextView.resources.getText(R.string.ll_show_less)
    }

    /**
     * Property initializers and init blocks run top to bottom, so this block must stay below the
     * two view fields it uses.
     */
    init
    {
        llPOIViewDescriptionShowMoreOrLessTextView.setOnClickListener(LLFaultTolerantClickListener {
            // The flag flips before the branch, so a click from the collapsed state shows the full
            // text.
            isDescriptionAbbreviated = !isDescriptionAbbreviated
            if (isDescriptionAbbreviated)
            {
                showAbbreviatedDescription()
            }
            else
            {
                showFullDescription()
            }
        })
    }

}
