/*
 * Feeds an expandable list where each group row is one of the venue's visible buildings and each
 * child row is one of that building's levels, with search-result count badges on both. Every data
 * method re-reads the venue through stateAccessor() instead of caching it, so rows and counts
 * follow the latest state, and a null venue throws at the !! in each. setLLUITheme must run before
 * the first row is built, because both view methods read the lateinit llUITheme. Whether a level
 * row is marked selected comes from llViewModel's state, not from stateAccessor().
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvomex.sdk.R

internal class LevelSelectorExpandableListAdapter(
    private val context: Context,
    private val llViewModel: LLViewModel,
    private val stateAccessor: () -> LLState
) : LLFaultTolerantExpandableListAdapter() {

    private lateinit var llUITheme: LLUITheme

    override fun llFaultTolerantGetGroupView(
        buildingListPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val building = getGroup(buildingListPosition) as Building
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled convertView is reused as is, so every field below is reassigned on each bind.
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against parent.
        val view = convertView ?: inflater.inflate(R.layout.ll_level_selector_building_row, null)

        applyLLUIThemeSelectorToExpandableListViewRowViewBackground(
            llUITheme.globalBackground,
            1F,
            llUITheme.globalPrimary,
            0.05F,
            view
        )

        view.findViewById<TextView>(R.id.llBuildingName)!!.apply {
            applyLLUIThemeToTextView(llUITheme.h2Bold, llUITheme.globalPrimaryText, this)
            text = building.name
        }

        view.findViewById<TextView>(R.id.llResultCountForBuildingTextView)!!.apply {
            applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.mapNavSearchResultsText, this)
            applyLLUIThemeToViewBackgroundColorFilter(llUITheme.mapNavSearchResults, this)

            // Sums the counts of this building's levels from one map computed before the loop, and
            // levels with no entry add nothing. Example: levels A, B and C with counts {A=2, C=5}
            // give 7. A null map leaves the sum at 0.
            val levels = building.levels
            var buildingCount = 0
            val poiCountForLevel = calculateResultCountByLevel(stateAccessor().searchResultPOIs)
            for (level in levels) {
                if (poiCountForLevel != null) {
                    if (poiCountForLevel.containsKey(level)) {
                        buildingCount += poiCountForLevel[level] ?: 0
                    }
                }
            }
            // A zero sum hides the badge with GONE so it takes no room in the row.
            if (buildingCount != 0) {
                text = String.format("%d", buildingCount)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        return view
    }

    override fun llFaultTolerantGetChildView(
        buildingListPosition: Int,
        levelListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val level = getChild(buildingListPosition, levelListPosition) as Level
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = convertView ?: inflater.inflate(R.layout.ll_level_selector_level_row, null)

        view.findViewById<TextView>(R.id.llLevelTitleTextView)!!.apply {
            applyLLUIThemeToTextView(llUITheme.h2Bold, llUITheme.globalPrimaryText, this)
            text = level.name
        }

        view.findViewById<TextView>(R.id.llDescriptionTextView)!!.apply {
            applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, this)
            text = level.details
        }

        view.findViewById<TextView>(R.id.llHiddenLevelIDTextView)!!.apply {
            text = level.id
        }

        view.findViewById<ImageView>(R.id.llLevelSelectionIndicatorImageView)!!.apply {
            applyLLUIThemeToImageView(llUITheme.globalPrimary, this)

            val titleHighlightColor: Int
            // A selected level shows the indicator and uses globalPrimary as the highlight.
            // Otherwise the indicator is GONE and globalPrimaryText is used. Either colour then
            // tints the whole row's background, not just the image.
            if (this@LevelSelectorExpandableListAdapter.levelIsSelected(buildingListPosition, levelListPosition)) {
                this.visibility = View.VISIBLE
                titleHighlightColor = llUITheme.globalPrimary
            } else {
                this.visibility = View.GONE
                titleHighlightColor = llUITheme.globalPrimaryText
            }

            applyLLUIThemeSelectorToExpandableListViewRowViewBackground(
                titleHighlightColor,
                0.1F,
                llUITheme.globalPrimary,
                0.1F,
                view
            )
        }

        view.findViewById<TextView>(R.id.llResultCountTextView)!!.apply {
            applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.mapNavSearchResultsText, this)
            applyLLUIThemeToViewBackgroundColorFilter(llUITheme.mapNavSearchResults, this)

            // The count map is rebuilt for every child row bound. A level with an entry shows its
            // own count, and a level without one hides the badge.
            val poiCountForLevel = calculateResultCountByLevel(stateAccessor().searchResultPOIs)
            if (poiCountForLevel != null && poiCountForLevel.containsKey(level)) {
                val count = poiCountForLevel[level]
                if (count != null) {
                    text = String.format("%d", count)
                    visibility = View.VISIBLE
                }
            } else {
                visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Positions index straight into visibleBuildings(), so a position past its end throws, and a
     * null venue throws at !!.
     */
    override fun llFaultTolerantGetGroup(buildingListPosition: Int): Any {
        return stateAccessor().venue!!.visibleBuildings()[buildingListPosition]
    }

    override fun llFaultTolerantGetChild(buildingListPosition: Int, levelListPosition: Int): Any {
        return stateAccessor().venue!!.visibleBuildings()[buildingListPosition].levels[levelListPosition]
    }

    override fun llFaultTolerantGetGroupCount(): Int {
        return stateAccessor().venue!!.visibleBuildings().size
    }

    override fun llFaultTolerantGetChildrenCount(buildingListPosition: Int): Int {
        return stateAccessor().venue!!.visibleBuildings()[buildingListPosition].levels.size
    }

    /**
     * Ids are plain positions, so level 0 of every building gets child id 0. hasStableIds
     * returning false fits this, since ids shift whenever buildings or levels do.
     */
    override fun llFaultTolerantGetGroupId(buildingListPosition: Int): Long {
        return buildingListPosition.toLong()
    }

    override fun llFaultTolerantGetChildId(buildingListPosition: Int, levelListPosition: Int): Long {
        return levelListPosition.toLong()
    }

    override fun llFaultTolerantHasStableIds(): Boolean {
        return false
    }

    override fun llFaultTolerantIsChildSelectable(buildingName: Int, levelListPosition: Int): Boolean {
        return true
    }

    /**
     * Must be called before the list builds any row, because until then reading llUITheme throws
     * UninitializedPropertyAccessException.
     */
    fun setLLUITheme( llUITheme: LLUITheme ){
        this.llUITheme = llUITheme
    }

    private fun levelIsSelected(buildingListPosition: Int, levelListPosition: Int): Boolean {
        // The !! throws if the view model's state holds no value yet. With no selected level, no
        // row is marked.
        val selectedLevel: Level? = llViewModel.llState.value!!.selectedLevel
        if (selectedLevel == null) {
            return false
        }

        val visibleBuildings = stateAccessor().venue!!.visibleBuildings()
        val building = visibleBuildings[buildingListPosition]
        val level = visibleBuildings[buildingListPosition].levels[levelListPosition]
        // Both the building and the level must equal the selected ones. For example, selected
        // level L2 of building B marks only B's row whose level equals L2.
        return building == selectedLevel.building && level == selectedLevel

    }
}
