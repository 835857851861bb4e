/*
 * A WebView that reports every scroll position change to one optional listener, using
 * ListeningScrollView's listener interface. Setting a new listener replaces the old one, and
 * setting null stops the reports.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll change to one listener.
 */
public class ScrollListeningWebView extends WebView {

    private ListeningScrollView.OnScrollChangedListener mOnScrollChangedListener;

    public ScrollListeningWebView(Context context) {
        super(context);
    }

    public ScrollListeningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListeningWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(ListeningScrollView.OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView handles the change first; then the listener gets the new offsets and the
        // previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
