/*
 * Holds the views of one route row and fills them from a NavSegment. Views are looked up and
 * themed once at construction, and onBind then writes the instruction, the destination, the
 * checkpoint notices and the step icon. Because RecyclerView reuses holders, each bind resets both
 * checkpoint text views before deciding whether to show them. Without that reset, a row that
 * showed a closed checkpoint would carry the notice over to a plain segment.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

class RouteViewHolder(
    val view: View,
    val llUITheme: LLUITheme,
    private val navSegmentSelectionListener: RouteSummaryAdapter.OnNavSegmentSelectionListener?
): RecyclerView.ViewHolder(view), View.OnClickListener {
    private var llRouteStepImageView: ImageView
    private var llRouteInstructionTextView: TextView
    private var llRouteDestinationTextView: TextView
    private var llIsTemporarilyClosedTextView: TextView
    private var llSecurityEstimatedTimeTextView: TextView

    /**
     * Each !! throws a NullPointerException if the inflated layout lacks that id, so the layout
     * and these ids must stay in step.
     */
    init {
        llRouteStepImageView = view.findViewById<ImageView>(R.id.llRouteStepImageView)!!
        llRouteInstructionTextView = view.findViewById<TextView>(R.id.llRouteInstructionTextView)!!
        llRouteDestinationTextView = view.findViewById<TextView>(R.id.llRouteDestinationTextView)!!
        llIsTemporarilyClosedTextView = view.findViewById<TextView>(R.id.llIsTemporarilyClosedTextView)!!
        llSecurityEstimatedTimeTextView = view.findViewById<TextView>(R.id.llSecurityEstimatedTimeTextView)!!
        applyLLUITheme()
    }

    private fun handlePossiblyClosedSecurityCheckpoint(navSegment: NavSegment) {
        // Reset the visibility to clear out previous state and for the else cases below.
        llIsTemporarilyClosedTextView.visibility = View.GONE
        llIsTemporarilyClosedTextView.text = ""
        llSecurityEstimatedTimeTextView.visibility = View.GONE
        llSecurityEstimatedTimeTextView.text = ""
        // Only SecurityCheckpoint segments can show these views; other types keep the hidden,
        // empty state set above. For example, a closed checkpoint with blank estimatedTimeText
        // shows segmentClosedText and hides the time view.
        if (NavEdgeType.SecurityCheckpoint == navSegment.navSegmentType) {
            if (navSegment.isTemporarilyClosed) {
                llIsTemporarilyClosedTextView.visibility = View.VISIBLE
                llIsTemporarilyClosedTextView.text = navSegment.segmentClosedText
            } else {
                llIsTemporarilyClosedTextView.visibility = View.GONE
            }
            if (!navSegment.estimatedTimeText.isBlank()) {
                llSecurityEstimatedTimeTextView.visibility = View.VISIBLE
                llSecurityEstimatedTimeTextView.text = navSegment.estimatedTimeText
            } else {
                llSecurityEstimatedTimeTextView.visibility = View.GONE
            }
        }
    }

    fun applyLLUITheme() {
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, llRouteInstructionTextView);
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llRouteDestinationTextView);
        applyLLUIThemeToEstimatedTimeTextView(llUITheme, llSecurityEstimatedTimeTextView)
        applyLLUIThemeToClosedTextView(llUITheme, llIsTemporarilyClosedTextView)
    }

    fun onBind(navSegment: NavSegment) {
        llRouteInstructionTextView.text = navSegment.instruction
        llRouteDestinationTextView.text = navSegment.destination
        handlePossiblyClosedSecurityCheckpoint(navSegment)
        // The icon depends on both the level change and the segment type.
        setNavigationInstructionImageViewResource(
            navSegment.levelDifference,
            navSegment.navSegmentType,
            llRouteStepImageView)
    }

    override fun onClick(v: View) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is not bound to a
        // laid-out row, and that value is passed on unchanged.
        navSegmentSelectionListener?.onNavSegmentClick(adapterPosition)
    }

    override fun toString(): String {
        return "RouteViewHolder(${llRouteInstructionTextView.text}, ${llRouteDestinationTextView.text})"
    }
}
