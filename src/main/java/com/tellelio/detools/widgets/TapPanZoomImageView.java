/*
 * Adds single-tap detection to PanZoomImageView. Each touch event goes first to a GestureDetector
 * and then to the parent's pinch and drag handling.
 */
package com.tellelio.detools.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapPanZoomImageView extends PanZoomImageView {
    GestureDetector mTapDetector;

    public TapPanZoomImageView(Context context) {
        this(context, null);
    }

    public TapPanZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTapDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mTapDetector.onTouchEvent(event);
        return super.onTouch(v, event);
    }


    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The parent's listener consumes every event, so a confirmed single tap calls
            // performClick here to run any click listener.
            return performClick();
        }
    }
}
