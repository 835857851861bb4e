/*
 * A ListView that remembers the furthest point a user has scrolled to, as a ratio of items reached
 * to total items. It installs its own scroll listener on the superclass. Any listener a client
 * sets is stored and called first from that tracking listener, then the ratio is recomputed and
 * kept if it is higher.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class TrackingListView extends ListView implements ScrollTracker {

    /**
     * 0 means no scroll has yet recorded a ratio.
     */
    private float mMaxScrolledRatio = 0;
    private OnScrollListener mCustomListener;

    public TrackingListView(Context context) {
        super(context);
        initialize();
    }

    public TrackingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrackingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // Field initializers run after super(...) returns, so mTrackingListener is already set
        // when this is called from each constructor.
        super.setOnScrollListener(mTrackingListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored rather than passed to the superclass, so the tracking listener stays installed.
        mCustomListener = l;
    }

    final OnScrollListener mTrackingListener = new OnScrollListener() {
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

            final float scrollRatio = computeScrollPosition();
            if (scrollRatio > mMaxScrolledRatio) {
                mMaxScrolledRatio = scrollRatio;
            }
        }
    };

    @Override
    public float getMaxScrolledRatio() {
        // With nothing recorded yet, the current position is returned, so a list that was never
        // scrolled still reports how much is already visible.
        return mMaxScrolledRatio == 0 ? computeScrollPosition() : mMaxScrolledRatio;
    }

    private float computeScrollPosition() {
        float scrollRatio = 0;
        final int count = getCount();

		if (count > 0) {
            // With 20 items and the last visible position at 4, the ratio is 5 / 20 = 0.25; an
            // empty list gives 0.
            scrollRatio = (float)(getLastVisiblePosition() + 1) / count;
		}

        return scrollRatio;
	}
}
