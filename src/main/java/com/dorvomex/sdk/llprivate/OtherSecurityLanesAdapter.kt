package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

/**
 * This is the recycler view adapter for the various [POI] security zones in the POI Other Security Lanes.
 *
 * This currently has one view holder called [OtherSecurityLaneViewHolder] that is used for the security zone item layout (ll_poi_view_other_security_lanes_item.xml).
 * 
 * When a user taps an item, it changes the selected [POI] to be the one
 * shown by that item.
 */
internal class OtherSecurityLanesAdapter(private val poiOtherSecurityLanesViewController: POIOtherSecurityLanesViewController) :
    LLFaultTolerantRecyclerViewAdapter<OtherSecurityLanesAdapter.OtherSecurityLaneViewHolder, POI>() {

    /**
     * When true, the list shows ten copies of the first item, so dataItems must then be non-empty.
     * Only this class can change it.
     */
    var debug = false
        private set

    override fun llFaultTolerantOnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OtherSecurityLaneViewHolder {
        return OtherSecurityLaneViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.ll_poi_view_other_security_lanes_item,
                    parent,
                    false
                )
        )
    }

    override fun llFaultTolerantOnBindViewHolder(holder: OtherSecurityLaneViewHolder, position: Int) {
        // In debug mode every position binds item 0, matching the fixed count of ten below.
        val anotherSecurityLanePOI =
            if (debug) dataItems[0] else dataItems[position]

        // The listener is replaced on every bind so that a recycled view selects the POI it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener(
            LLFaultTolerantClickListener {
                poiOtherSecurityLanesViewController.handleSelectDifferentPOI(anotherSecurityLanePOI)
            }
        )

        return holder.onBind(anotherSecurityLanePOI)
    }

    override fun llFaultTolerantGetItemCount(): Int {
        return if (debug) {
            10
        } else {
            dataItems.size
        }
    }

    /**
     * View holder to hold the security zone icon and possibly text that describes the security zone.
     */
    inner class OtherSecurityLaneViewHolder(otherSecurityLaneView: View) : RecyclerView.ViewHolder(otherSecurityLaneView) {
        private var otherSecurityPOI: POI? = null
        private var otherSecurityImage: ImageView = itemView.findViewById<ImageView>(R.id.llPOIOtherSecurityLaneImageView)!!
        private var otherSecurityText: TextView = itemView.findViewById<TextView>(R.id.llPOIOtherSecurityLaneTextView)!!

        fun onBind(
            otherSecurityLane: POI
        ) {
            // Every item must carry a queue subtype for its queue type, or the !! throws.
            val description = otherSecurityLane.queueSubtypeForQueueType!!.value
            otherSecurityPOI = otherSecurityLane

            val drawableResId = QueueSubtype.getDrawableIdIfAvailable(description)

            // Exactly one of icon or text is visible. The icon shows when a drawable exists for
            // the subtype, and the display text shows otherwise.
            if (drawableResId != null) {
                otherSecurityText.visibility = View.GONE
                otherSecurityImage.visibility = View.VISIBLE

                otherSecurityImage.setImageResource(drawableResId)

                applyLLUIThemeToImageViewBackground(
                    poiOtherSecurityLanesViewController.llUITheme.globalBackground,
                    otherSecurityImage
                )
            } else {
                otherSecurityText.visibility = View.VISIBLE
                otherSecurityImage.visibility = View.GONE

                otherSecurityText.text = description.displayText
            }
        }

    }
}
