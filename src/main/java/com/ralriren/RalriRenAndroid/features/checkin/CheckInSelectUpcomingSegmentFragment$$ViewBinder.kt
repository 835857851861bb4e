/*
 * Binds three views from a layout source onto a CheckInSelectUpcomingSegmentFragment through
 * ButterKnife's Finder. bind hands the work to a private Unbinder whose constructor does every
 * lookup at once, so the fragment's fields are filled as soon as bind returns.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.ralriren.RalriRenAndroid.R

class `CheckInSelectUpcomingSegmentFragment$$ViewBinder` : ViewBinder<CheckInSelectUpcomingSegmentFragment> {

    override fun bind(
        finder: Finder,
        target: CheckInSelectUpcomingSegmentFragment,
        source: Any?
    ): Unbinder {
        return FragmentUnbinder(target, finder, source)
    }

    /**
     * Takes the fragment in its constructor and fills the fragment's fields from its init block,
     * so binding has no separate step after construction.
     */
    private class FragmentUnbinder(
        fragment: CheckInSelectUpcomingSegmentFragment,
        finder: Finder,
        source: Any?
    ) : Unbinder {
        private var fragment: CheckInSelectUpcomingSegmentFragment? = fragment

        init {
            this.fragment!!.upcomingSegmentsRecycler = finder.findRequiredViewAsType(
                source, R.id.upcoming_segments_recycler, "field 'upcomingSegmentsRecycler'", RecyclerView::class.java)
            this.fragment!!.swipeRefreshLayout = finder.findRequiredViewAsType(
                source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout::class.java)
            // This lookup passes no type, so noDataText gets a plain View rather than a cast
            // subclass.
            this.fragment!!.noDataText = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'")
        }

        /**
         * Unbinding changes nothing, so the fragment's fields keep their views after this call.
         */
        override fun unbind() {}
    }
}
