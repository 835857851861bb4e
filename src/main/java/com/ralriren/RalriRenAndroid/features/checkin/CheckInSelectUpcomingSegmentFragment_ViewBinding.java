package com.ralriren.RalriRenAndroid.features.checkin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralriren.RalriRenAndroid.R;

/**
 * Binds the fragment's {@code @BindView} fields, written in place of the class ButterKnife's
 * annotation processor generates (ButterKnife.bind finds it by name). The older
 * {@code $$ViewBinder} beside it is for ButterKnife 8's API, not the served one.
 */
public class CheckInSelectUpcomingSegmentFragment_ViewBinding implements Unbinder {
    public CheckInSelectUpcomingSegmentFragment_ViewBinding(CheckInSelectUpcomingSegmentFragment target, View source) {
        target.setNoDataText(Utils.findRequiredView(source, R.id.no_data_text, "field 'noDataText'"));
        target.setSwipeRefreshLayout(Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class));
        target.setUpcomingSegmentsRecycler(Utils.findRequiredViewAsType(source, R.id.segments_recycler, "field 'upcomingSegmentsRecycler'", RecyclerView.class));
    }

    @Override
    public void unbind() {
    }
}
