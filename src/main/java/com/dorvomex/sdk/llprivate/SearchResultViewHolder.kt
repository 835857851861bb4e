/*
 * Binds one search result row, either a suggestion or a POI, into its views and styles them from
 * the view model's current UI theme. onBind must run initViewIDs first, because the lateinit view
 * fields are only assigned there and only for the result's own kind. It then applies the theme and
 * fills the text and icon. The holder also keeps the result list and a click listener, so onClick
 * can map its adapter position back to a result.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import android.util.Log
import com.dorvomex.sdk.R

internal class SearchResultViewHolder(
    val view: View,
    private val llViewModel: LLViewModel,
    private val searchResults: List<SearchResult>,
    private val searchResultOnClickListener: SearchResultsAdapter.OnSearchResultClickListener
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Suggestion-row views, assigned only when a SearchSuggestion is bound; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var llSearchSuggestionImageView: ImageView
    private lateinit var llSearchSuggestionTextView: TextView

    /**
     * POI-row views, assigned only when a SearchResultPOI is bound; the hidden text view holds the
     * POI id.
     */
    private lateinit var llPOISearchResultImageView: ImageView
    private lateinit var llPOISearchResultPOINameTextView: TextView
    private lateinit var llPOISearchResultPOILocationTextView: TextView
    private lateinit var llPOISearchResultPOIWalkTime: TextView
    private lateinit var llHiddenPOIIDTextView: TextView

    /**
     * Needs both llState.value and its llUITheme to be non-null, or the !! throws. Only the views
     * of the result's kind are styled, and the POI icon is left unthemed. The row background
     * selector is applied for every kind.
     */
    private fun applyLLUITheme(searchResult: SearchResult) {
        val llUITheme = llViewModel.llState.value!!.llUITheme!!

        if (searchResult is SearchSuggestion) {
            applyLLUIThemeToImageView(
                llUITheme.globalSecondaryText,
                llSearchSuggestionImageView
            )
            applyLLUIThemeToTextView(
                llUITheme.h2Regular,
                llUITheme.globalPrimaryText,
                llSearchSuggestionTextView
            )
        } else if (searchResult is SearchResultPOI) {
            applyLLUIThemeToTextView(
                llUITheme.h2Medium,
                llUITheme.globalPrimaryText,
                llPOISearchResultPOINameTextView
            )
            applyLLUIThemeToTextView(
                llUITheme.h3Regular,
                llUITheme.globalSecondaryText,
                llPOISearchResultPOILocationTextView
            )
            applyLLUIThemeToTextView(
                llUITheme.h3Medium,
                llUITheme.globalPrimary,
                llPOISearchResultPOIWalkTime
            )
        }

        applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, view)
    }

    /**
     * Each view ID is looked up with !!, so a layout missing one fails here. A SearchResult of
     * another type assigns no fields at all.
     */
    private fun initViewIDs(searchResult: SearchResult) {
        if (searchResult is SearchSuggestion) {
            llSearchSuggestionImageView = view.findViewById<ImageView>(R.id.llSearchSuggestionImageView)!!
            llSearchSuggestionTextView = view.findViewById<TextView>(R.id.llSearchSuggestionTextView)!!
        } else if (searchResult is SearchResultPOI) {
            llPOISearchResultImageView = view.findViewById<ImageView>(R.id.llPOISearchResultImageView)!!
            llPOISearchResultPOINameTextView = view.findViewById<TextView>(R.id.llPOISearchResultPOINameTextView)!!
            llPOISearchResultPOILocationTextView = view.findViewById<TextView>(R.id.llPOISearchResultPOILocationTextView)!!
            llPOISearchResultPOIWalkTime = view.findViewById<TextView>(R.id.llPOISearchResultPOIWalkTime)!!
            llHiddenPOIIDTextView = view.findViewById<TextView>(R.id.llHiddenPOIIDTextView)!!
        }
    }

    /**
     * Returns the current state, throwing if the LiveData value is null.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    fun onBind(searchResult: SearchResult) {
        initViewIDs(searchResult)
        applyLLUITheme(searchResult)
        if (searchResult is SearchSuggestion) {
            llSearchSuggestionTextView.text = searchResult.searchSuggestion
        } else if (searchResult is SearchResultPOI) {
            val poi = searchResult.poi
            val bitmap =
                llViewModel.bitmapForPOICategory(poi.category)
            if (bitmap != null) {
                llPOISearchResultImageView.setImageBitmap(bitmap)
            } else {
                llPOISearchResultImageView.setImageResource(R.drawable.ll_querywin_icon_none)
            }
            llPOISearchResultPOINameTextView.text = poi.name
            llPOISearchResultPOILocationTextView.text = poi.locationWithOptionalNearbyLandmarkLevelNameOrBuildingName()
            // When transitTime is null the text becomes null, which clears the walk time;
            // otherwise the value is converted to Double and formatted with the row's resources.
            llPOISearchResultPOIWalkTime.text = searchResult.transitTime?.toDouble()?.let { calculateTimeString(view.resources, it, true) }
            llHiddenPOIIDTextView.text = poi.id
        }
    }

    override fun onClick(v: View) {
        // NO_POSITION means the holder is not bound to an item, and this check keeps -1 from being
        // used as an index.
        val adapterPosition = adapterPosition
        if (RecyclerView.NO_POSITION != adapterPosition) {
            // Indexes the list passed in at construction.
            val searchResult = searchResults[adapterPosition]
            searchResultOnClickListener.onSearchResultClick(searchResult)
        }
    }

}
