/*
 * Feeds a RecyclerView with one NavSegment per row, inflating ll_navigation_route_row and handing
 * each row to RouteViewHolder for its content. The adapter keeps single-selection state in
 * selectedIndex: a row click stores that row's position, rebinds every row so only that row shows
 * the highlight, and then reports the index to the optional listener.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

class RouteSummaryAdapter(private val llUITheme: LLUITheme,
                          private val navSegmentSelectionListener: OnNavSegmentSelectionListener?)  :
    LLFaultTolerantRecyclerViewAdapter<RouteViewHolder, NavSegment>() {
    /**
     * Starts at -1, so no row is highlighted until one is clicked.
     */
    var selectedIndex = -1

    override fun llFaultTolerantOnBindViewHolder(holder: RouteViewHolder, position: Int) {
        // dataItems is indexed only after iIsInRangeIE accepts adapterPosition with the bounds 0
        // and dataItems.size; the theming and highlight below run either way.
        if (iIsInRangeIE(holder.adapterPosition.toLong(), 0, dataItems.size.toLong())) {
            holder.onBind(dataItems[holder.adapterPosition])
        }
        val llNavigationSelectionIndicatorImageView = holder.itemView.findViewById<View>(R.id.llNavigationSelectionIndicatorImageView)!!
        val llNavigationSelectedRowBackground = holder.itemView.findViewById<View>(R.id.llNavigationSelectedRowBackground)!!
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimary, llNavigationSelectedRowBackground)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalPrimary, llNavigationSelectionIndicatorImageView)
        val visibility = if (holder.adapterPosition == selectedIndex) View.VISIBLE else View.GONE
        llNavigationSelectedRowBackground.visibility = visibility
        llNavigationSelectionIndicatorImageView.visibility = visibility
        applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, holder.itemView)
        holder.itemView.setOnClickListener(LLFaultTolerantClickListener {
            selectedIndex = holder.adapterPosition
            // notifyDataSetChanged rebinds all rows, which hides the previous highlight;
            // refreshing only the clicked row would leave two rows highlighted.
            notifyDataSetChanged()
            navSegmentSelectionListener?.onNavSegmentClick(selectedIndex)
        })
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ll_navigation_route_row, parent, false)
        return RouteViewHolder(view, llUITheme, navSegmentSelectionListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    interface OnNavSegmentSelectionListener {
        fun onNavSegmentClick(index: Int)
    }
}
