/*
 * Shows CustomActions from the base adapter's dataItems in a RecyclerView. Each row is inflated
 * from ll_custom_action_row, and at bind time it gets a click listener that passes its action to
 * the OnCustomActionClickListener given at construction.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

class CustomActionsAdapter(private val llViewModel: LLViewModel,
                           private val customActionClickListener: OnCustomActionClickListener) : LLFaultTolerantRecyclerViewAdapter<CustomActionViewHolder, CustomAction>() {

    /**
     * The interface for a custom action click listener.
     *
     */
    interface OnCustomActionClickListener {
        fun onCustomActionClick(customAction: CustomAction)
    }

    /*
    LLFaultTolerantRecyclerViewAdapter
     */

    override fun llFaultTolerantOnBindViewHolder(holder: CustomActionViewHolder, position: Int) {
        val dataItem = dataItems[position]
        // The listener captures dataItem, not position, so a click reports the action bound to
        // that row.
        val customActionViewHolderClickListener = LLFaultTolerantClickListener { customActionClickListener.onCustomActionClick(dataItem) }

        holder.itemView.setOnClickListener(customActionViewHolderClickListener)

        // With itemCount 3, only position 2 counts as last, so only that row hides its divider.
        holder.onBind(dataItem, position == itemCount - 1)
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Inflate the layout for row (but don't attach)
        val view = inflater.inflate(R.layout.ll_custom_action_row, parent, false)
        return CustomActionViewHolder(llViewModel, view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }
}
