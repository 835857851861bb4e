/*
 * Turns a list of search results into rows of two layouts, one for suggestions and one for POIs,
 * through the fault-tolerant base adapter. getItemViewType returns the layout resource ID itself,
 * and onCreateViewHolder inflates that ID directly, so view type and layout cannot drift apart.
 * Binding first sets a click listener for the result and then lets the holder fill the row.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

/** Item has ImageView and TextView */
internal class SearchResultsAdapter(
    private val llViewModel: LLViewModel,
    private val searchResultOnClickListener: OnSearchResultClickListener
) : LLFaultTolerantRecyclerViewAdapter<SearchResultViewHolder, SearchResult>() {

    interface OnSearchResultClickListener {
        fun onSearchResultClick(searchResult: SearchResult)
    }

    override fun llFaultTolerantOnBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val searchResult = dataItems[position]
        // The lambda captures the result at bind time, so a click reports the item this row was
        // last bound to.
        holder.itemView.setOnClickListener(LLFaultTolerantClickListener(fun (ignored) {
            searchResultOnClickListener.onSearchResultClick(searchResult)
        }))
        holder.onBind(searchResult)
    }

    override fun getItemViewType(position: Int): Int {
        val searchResult = dataItems[position]
        val viewType: Int
        if (searchResult is SearchSuggestion) {
            viewType = R.layout.ll_search_suggestion_row
        } else if (searchResult is SearchResultPOI) {
            viewType = R.layout.ll_search_result_poi_row
        } else {
            // No layout exists for any other subtype, so it fails fast.
            throw IllegalStateException("Unhandled SearchResult type for [$searchResult]")
        }
        return viewType
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return SearchResultViewHolder(
            view,
            llViewModel,
            dataItems,
            searchResultOnClickListener
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}

}
