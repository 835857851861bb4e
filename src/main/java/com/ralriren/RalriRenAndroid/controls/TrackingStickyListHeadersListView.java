/*
 * A StickyListHeadersListView that records the highest ratio of items reached to item count while
 * the user scrolls. The tracking listener is installed on the superclass once, at construction. A
 * listener passed to setOnScrollListener is kept and called first on every scroll event, and then
 * the running maximum is updated.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TrackingStickyListHeadersListView extends StickyListHeadersListView implements ScrollTracker {

    /**
     * Highest ratio seen so far; 0 until a scroll has raised it.
     */
    private float mMaxScrolledRatio = 0;
    private AbsListView.OnScrollListener mCustomListener;

    public TrackingStickyListHeadersListView(Context context) {
        super(context);
        initialize();
    }

    public TrackingStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrackingStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // Uses super so that the override below, which only stores a client listener, does not
        // replace the tracker.
        super.setOnScrollListener(mTrackingListener);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // The client listener replaces any earlier one, while the tracking listener stays
        // attached.
        mCustomListener = l;
    }

    final AbsListView.OnScrollListener mTrackingListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mCustomListener != null) {
                mCustomListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mCustomListener != null) {
                mCustomListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // The client is notified before the maximum is updated, so the maximum also changes
            // when no client is set.
            final float scrollRatio = computeScrollPosition();
            if (scrollRatio > mMaxScrolledRatio) {
                mMaxScrolledRatio = scrollRatio;
            }
        }
    };

    @Override
    public float getMaxScrolledRatio() {
        // With no recorded maximum, the current visible ratio is returned instead of 0.
        return mMaxScrolledRatio == 0 ? computeScrollPosition() : mMaxScrolledRatio;
    }

    private float computeScrollPosition() {
        float scrollRatio = 0;
        final int count = getCount();

        if (count > 0) {
            // The last visible position is zero-based, so 1 is added: last position 9 of 10 items
            // gives 1.0.
            scrollRatio = (float)(getLastVisiblePosition() + 1) / count;
        }

        return scrollRatio;
    }
}
