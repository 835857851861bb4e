/*
 * A ScrollListeningWebView that keeps the largest fraction of its page that has been brought into
 * view. It installs its own scroll-change listener on the superclass and forwards each event to a
 * client listener stored by setOnScrollChangedListener. After forwarding, it keeps the new ratio
 * if it is higher.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.tellelio.detools.utils.AndroidUtils;

public class TrackingWebView extends ScrollListeningWebView implements ScrollTracker {

    private float mMaxScrolledRatio = 0f;
    private ListeningScrollView.OnScrollChangedListener mCustomListener;

    public TrackingWebView(Context context) {
        super(context);
        initialize();
    }

    public TrackingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TrackingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @Override
    public void setOnScrollChangedListener(ListeningScrollView.OnScrollChangedListener onScrollChangedListener) {
        mCustomListener = onScrollChangedListener;
    }

    private void initialize() {
        // Calls super so the override only stores client listeners and the tracker stays
        // installed.
        super.setOnScrollChangedListener(mTrackingListener);
    }

    private final ListeningScrollView.OnScrollChangedListener mTrackingListener = new ListeningScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (mCustomListener != null) {
                mCustomListener.onScrollChanged(l, t, oldl, oldt);
            }

            // Recomputed on every scroll change, but stored only when it exceeds the previous
            // maximum.
            final float scrollRatio = computeScrollRatio();
            if (scrollRatio > mMaxScrolledRatio) {
                mMaxScrolledRatio = scrollRatio;
            }

        }
    };

    @Override
    public float getMaxScrolledRatio() {
        // Until a scroll has recorded a ratio, the current one is computed on demand.
        return mMaxScrolledRatio == 0 ? computeScrollRatio() : mMaxScrolledRatio;
    }

    private float computeScrollRatio() {
        final int scrollPosition = getScrollY() + getHeight();
        // getContentHeight is scaled by AndroidUtils.getDeviceScale before dividing: scrollY 300,
        // height 700, content height 1000 and a scale of 2 give 1000 / 2000 = 0.5.
        return scrollPosition / (getContentHeight() * AndroidUtils.getDeviceScale(getContext()));
    }
}
