/*
 * A ListeningScrollView that keeps the largest fraction of its content that has been scrolled into
 * view. Its own listener is installed on the superclass; a client listener set later is stored and
 * called first, then the ratio is updated.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TrackingScrollView extends ListeningScrollView implements ScrollTracker {

    private float mMaxScrolledRatio = 0f;
    private OnScrollChangedListener mCustomListener;

    public TrackingScrollView(Context context) {
        super(context);
        initialize();
    }

    public TrackingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrackingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @Override
    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mCustomListener = onScrollChangedListener;
    }

    private void initialize() {
        // mTrackingListener is already initialised here because field initializers run after
        // super(...) returns.
        super.setOnScrollChangedListener(mTrackingListener);
    }

    private final OnScrollChangedListener mTrackingListener = new OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (mCustomListener != null) {
                mCustomListener.onScrollChanged(l, t, oldl, oldt);
            }

            final float scrollRatio = computeScrollRatio();
            if (scrollRatio > mMaxScrolledRatio) {
                mMaxScrolledRatio = scrollRatio;
            }

        }
    };

    @Override
    public float getMaxScrolledRatio() {
        // Falls back to the current ratio while no scroll has recorded one.
        return mMaxScrolledRatio == 0 ? computeScrollRatio() : mMaxScrolledRatio;
    }

    private float computeScrollRatio() {
        float scrollRatio = 0f;
        final View child = getChildAt(0);
        if (child != null) {
            // The ratio uses the bottom edge of the viewport over the first child's height:
            // scrollY 400, view height 800 and child height 2000 give 1200 / 2000 = 0.6. With no
            // child the ratio is 0.
            final int scrollPosition = getScrollY() + getMeasuredHeight();
            scrollRatio = (float) scrollPosition / child.getMeasuredHeight();
        }

        return scrollRatio;
    }
}
