/*
 * Tells a listener whether the soft keyboard appears to be showing. It compares the height this
 * layout is offered with the screen height minus the top of the visible frame. The check runs on
 * every measure pass, so the listener can be told the same state many times.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;

/**
 * To use this, it needs to be a root view in your layout,
 * so put it around the parent of your resizable view
 */


public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {
    private Listener
            listener;


    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reused on each measure pass instead of allocating new objects.
     */
    private Rect mRect = new Rect();
    private Point mPoint = new Point();

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
        int statusBarHeight = mRect.top;
        int screenHeight;
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(mPoint);
        screenHeight = mPoint.y;
        // E.g. screen 1920, frame top 75 and offered height 1000 give a diff of 845, above both
        // thresholds, so the keyboard counts as shown.
        int diff = (screenHeight - statusBarHeight) - height;

        if (listener != null) {
            // xxhdpi and denser screens
            if (getResources().getDisplayMetrics().densityDpi >= 480) {
                listener.onSoftKeyboardShown(diff > 220);
            }
            else {
                listener.onSoftKeyboardShown(diff > 128);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
