/*
 * Builds one clickable chip per display tag of the selected POI, sorted for the device locale. A
 * ConstraintLayout Flow helper lays the chips out by referencing their view ids. The Flow view is
 * kept in a field so it can be put back after the group is cleared. Clicking a chip dispatches
 * actions for a proximity search on that tag, whose results are highlighted on the map.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import com.dorvomex.sdk.R
import java.text.Collator

internal class POITagsViewController(
        parentView: View,
        poiContentItemViewGroup: ViewGroup,
        private val poiViewFragment: POIViewFragment
) : POIContentItemViewController(
    parentView,
    poiContentItemViewGroup
) {

    /**
     * Captured at construction, before any removeAllViews, so the same Flow can be re-added later.
     */
    private val llPOIViewTagFlow: Flow = parentView.findViewById<Flow>(R.id.llPOIViewTagFlow)!!

    /**
     * populateWidgets reads this for every chip, so applyLLUITheme must run first.
     */
    private lateinit var llUITheme: LLUITheme

    /**
     * Flow finds its views by id. A generated id keeps each chip distinct from the others and from
     * views in the layout.
     */
    private fun overwriteResourceIdOfTemplateWithNewUniqueId(view: View) {
        view.id = View.generateViewId()
    }

    /**
     * Removes the chips left by the previous populate. The Flow is removed along with them, so it
     * is added back.
     */
    private fun removeExistingTextViewsButNotFlow() {
        poiContentItemViewGroup.removeAllViews()
        poiContentItemViewGroup.addView(llPOIViewTagFlow)
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    /**
     * This also removes the Flow; populateWidgets restores it through
     * removeExistingTextViewsButNotFlow.
     */
    override fun depopulateWidgets(llState: LLState) {
        poiContentItemViewGroup.removeAllViews()
    }

    override fun populateWidgets(llState: LLState) {

        val selectedPOI = llState.selectedPOI!!

        removeExistingTextViewsButNotFlow()

        val tagsTextViewResourceIds: MutableList<Int> = mutableListOf()
        // Sorting uses the context locale's Collator. Example: with a plain String compare,
        // "Éclair" sorts after "Zebra" because 'É' has a higher code than 'Z'. The collator places
        // it right after "Eclair".
        selectedPOI.displayTags.sortedWith(Collator.getInstance(parentView.context.locale())).forEach { content ->

            val tagTextView = TextView(poiContentItemViewGroup.context)
            overwriteResourceIdOfTemplateWithNewUniqueId(tagTextView)
            tagTextView.text = content

            // The tag text serves as both the query and the single search term, with the category
            // "tag". llState.value must be non-null when the chip is clicked.
            tagTextView.setOnClickListener(LLFaultTolerantClickListener { view: View? ->
                poiViewFragment.dispatchHideActions(
                        actionsForProximitySearchForSuggestedLocationsThatWillBeHighlightedOnMap(
                                poiViewFragment.llViewModel,
                                poiViewFragment.llViewModel.llState.value!!,
                                content,
                                listOf(content),
                                poiContentItemViewGroup.context.locale(),
                                "tag"
                        ),
                        true
                )

            })

            tagTextView.apply {
                // 4 dp is converted to pixels, giving 4 dp of vertical padding and 8 dp of
                // horizontal padding.
                val paddingPx = poiContentItemViewGroup.context.dipToPx(4.toFloat())
                setPadding(paddingPx * 2, paddingPx, paddingPx * 2, paddingPx)
            }

            applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryButton, tagTextView)

            // Draws a rounded chip on the background colour, with a 1f border in the primary
            // button colour.
            applyLLUIThemeToRoundedViewWithBorder(
                    llUITheme.globalBackground,
                    llUITheme.globalPrimaryButton,
                    llUITheme.globalPrimaryButton,
                    1f,
                    tagTextView
            )

            this.poiContentItemViewGroup.addView(tagTextView)

            tagsTextViewResourceIds.add(tagTextView.id)
        }

        // Flow positions only the listed ids, so this runs after every chip is added. With no tags
        // the array is empty.
        llPOIViewTagFlow.referencedIds = tagsTextViewResourceIds.toIntArray()
    }

    /**
     * The section is shown only when the POI has at least one display tag.
     */
    override fun shouldShow(venue: Venue, poi : POI) = !poi.displayTags.isEmpty()

}
