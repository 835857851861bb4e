/*
 * ViewPager whose swiping can be switched off; while disabled it neither handles nor intercepts
 * touches, so paging stops and its children still get them.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PostcardOverlayViewPager extends ViewPager {

    /**
     * Defaults to true, so paging works until setPagingEnabled(false).
     */
    private boolean mIsEnabled = true;

    public PostcardOverlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mIsEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mIsEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }
}
