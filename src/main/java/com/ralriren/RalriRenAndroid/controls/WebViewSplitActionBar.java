/*
 * Bottom bar for a web view with back, forward and refresh-or-stop buttons and a progress bar. The
 * host wires click listeners, then pushes state in through setBackEnabled, setForwardEnabled and
 * updateState. mLoading keeps the last loading state, so accessibility announcements are made only
 * when that state changes.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.AccessibilityUtils;

public class WebViewSplitActionBar extends RelativeLayout {

    private ImageButton mForward;
    private ImageButton mBack;
    private ImageButton mRefresh;
    private ProgressBar mProgressBar;
    /**
     * Starts false, so a first updateState(false) says nothing and a first updateState(true)
     * announces loading.
     */
    private boolean mLoading = false;

    public WebViewSplitActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.web_view_split_action_bar, this);
        setBackgroundColor(getResources().getColor(R.color.blue));

        mBack = (ImageButton) findViewById(R.id.back);
        mForward = (ImageButton) findViewById(R.id.forward);
        mRefresh = (ImageButton) findViewById(R.id.reload);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
    }

    public void setBackClickListener(View.OnClickListener backListener) {
        mBack.setOnClickListener(backListener);
    }

    public void setForwardClickListener(OnClickListener forwardListener) {
        mForward.setOnClickListener(forwardListener);
    }

    public void setRefreshClickListener(OnClickListener refreshListener) {
        mRefresh.setOnClickListener(refreshListener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to both buttons.
     */
    public void setNavigationButtonsVisibility(int visibility) {
        mForward.setVisibility(visibility);
        mBack.setVisibility(visibility);
    }

    public void setRefreshButtonVisibility(int visibility) {
        mRefresh.setVisibility(visibility);
    }

    /**
     * Turning it off swaps in the disabled icon and stops taps while the listener stays attached.
     * Setting a click listener afterwards makes the button clickable again, so call this after
     * setBackClickListener.
     */
    public void setBackEnabled(boolean enabled) {
        if (enabled) {
            mBack.setImageResource(R.drawable.ic_back_holo_dark);
            mBack.setClickable(true);
        } else {
            mBack.setImageResource(R.drawable.ic_back_disabled_holo_dark);
            mBack.setClickable(false);
        }
    }

    /**
     * Works like setBackEnabled, and the same order with setForwardClickListener applies.
     */
    public void setForwardEnabled(boolean enabled) {
        if (enabled) {
            mForward.setImageResource(R.drawable.ic_forward_holo_dark);
            mForward.setClickable(true);
        } else {
            mForward.setImageResource(R.drawable.ic_forward_disabled_holo_dark);
            mForward.setClickable(false);
        }
    }

    /**
     * While loading, the refresh button becomes a stop button, and its content description changes
     * so screen readers name the right action.
     */
    public void updateState(boolean loading) {
        if (loading) {
            mRefresh.setImageResource(R.drawable.ic_stop_holo_dark);
            mRefresh.setContentDescription(getResources().getString(R.string.webview_access_stop));
            mProgressBar.setVisibility(View.VISIBLE);
            // This compares against the old state, so it must come before mLoading is updated at
            // the end.
            if (mLoading != loading) {
                AccessibilityUtils.announceForAccessibility(this, R.string.loading);
            }
        } else {
            mRefresh.setImageResource(R.drawable.ic_refresh_holo_dark);
            mRefresh.setContentDescription(getResources().getString(R.string.webview_access_reload));
            mProgressBar.setVisibility(View.GONE);
            if (mLoading != loading) {
                AccessibilityUtils.announceForAccessibility(this, R.string.done_loading);
            }
        }

        mLoading = loading;
    }

    /**
     * Returns the last value passed to updateState, or false if it was never called.
     */
    public boolean isLoading() {
        return mLoading;
    }
}
