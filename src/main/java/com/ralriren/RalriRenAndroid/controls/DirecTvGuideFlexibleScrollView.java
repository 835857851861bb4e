/*
 * Horizontal scroll view for a column grid. It widens its time_heading_layout child to one third
 * of its own width per column, but never below its own width. It records, as a ratio, how far the
 * right edge of the visible area has reached across the content. Its own tracking listener sits on
 * the superclass, and any listener given through setOnScrollChangedListener is called from inside
 * that tracker, so a caller cannot replace the tracking.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralriren.RalriRenAndroid.R;

public class DirecTvGuideFlexibleScrollView extends ListeningHorizontalScrollView implements ScrollTracker {
    private static final int INVALID_COLUMNS = -1;
    private View mToChange;
    /**
     * Stays at -1 until setNumColumns is called; until then onLayout resizes nothing.
     */
    private int mNumColumns = INVALID_COLUMNS;
    private int mScreenWidth;
    /**
     * Forces the width to be worked out again on the next layout even if the view's width is
     * unchanged.
     */
    private boolean mColumnsUpdated = false;
    private float mMaxScrolledRatio = 0f;
    private ListeningScrollView.OnScrollChangedListener mCustomListener;

    public DirecTvGuideFlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Runs after field initializers, so mTrackingListener is already assigned when it is
     * installed.
     */
    private void initialize() {
        super.setOnScrollChangedListener(mTrackingListener);
    }

    public void setNumColumns(int numberOfColumns) {
        this.mNumColumns = numberOfColumns;
        mColumnsUpdated = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mNumColumns != INVALID_COLUMNS) {
            if (mToChange == null) {
                mToChange = findViewById(R.id.time_heading_layout);
            }

            if (mToChange != null) {
                int newWidth = r - l;

                if (mScreenWidth != newWidth || mColumnsUpdated) {
                    mColumnsUpdated = false;
                    mScreenWidth = newWidth;
                    // Integer division: a width of 900 with 5 columns gives 300 * 5 = 1500; with 2
                    // columns it gives 600, which the next check raises to 900.
                    int layoutWidth = (mScreenWidth / 3) * mNumColumns;
                    if (layoutWidth < mScreenWidth) {
                        layoutWidth = mScreenWidth;
                    }

                    // The width is set during onLayout, so a layout pass is requested for it to
                    // take effect.
                    mToChange.getLayoutParams().width = layoutWidth;
                    mToChange.requestLayout();
                }
            }
        }
    }

    /**
     * Only stores the listener; the superclass keeps mTrackingListener and forwards each event to
     * this one.
     */
    @Override
    public void setOnScrollChangedListener(ListeningScrollView.OnScrollChangedListener listener) {
        this.mCustomListener = listener;
    }

    private final ListeningScrollView.OnScrollChangedListener mTrackingListener = new ListeningScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (mCustomListener != null) {
                mCustomListener.onScrollChanged(l, t, oldl, oldt);
            }

            float scrollRatio = computeScrollRatio();
            if (scrollRatio > mMaxScrolledRatio) {
                mMaxScrolledRatio = scrollRatio;
            }
        }
    };

    @Override
    public float getMaxScrolledRatio() {
        // Zero means no scroll event has raised the maximum yet, so the current position is
        // reported.
        return mMaxScrolledRatio == 0 ? computeScrollRatio() : mMaxScrolledRatio;
    }

    private float computeScrollRatio() {
        float scrollRatio = 0;
        View child = getChildAt(0);
        if (child != null) {
            // Right edge of the visible area. A scrollX of 300, a width of 900 and a child 1500
            // wide give 1200 / 1500 = 0.8; the ratio reaches 1.0 at the end.
            int scrollPosition = getScrollX() + getMeasuredWidth();
            scrollRatio = (float) scrollPosition / (float) child.getMeasuredWidth();
        }
        return scrollRatio;
    }
}
