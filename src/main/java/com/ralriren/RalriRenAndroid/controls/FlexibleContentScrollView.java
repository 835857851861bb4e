/*
 * Keeps one flag per gesture. ACTION_DOWN clears it and records the start point. Any later move
 * that passes the touch slop and travels further in x than in y sets the flag. The flag stays set
 * until up or cancel. While it is set, neither interception nor this view's own touch handling
 * consumes events.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that stops handling touches once the user drags horizontally,
 * leaving those gestures to its children
 */
public class FlexibleContentScrollView extends ScrollView {
    private float mInitialMotionX;
    private float mInitialMotionY;
    private boolean mIsBeingDraggedHorizontally;
    /**
     * System touch slop scaled for the display density, read once at construction.
     */
    private final int mTouchSlop;

    public FlexibleContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // getAction is compared unmasked, so a second finger's pointer events fall into the
        // default branch.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                mIsBeingDraggedHorizontally = false;
                break;
            case MotionEvent.ACTION_DOWN: {
                mIsBeingDraggedHorizontally = false;
                mInitialMotionY = event.getY();
                mInitialMotionX = event.getX();
                break;
            }
            default: {
                if (!mIsBeingDraggedHorizontally) {
                    final float yDiff = Math.abs(event.getY() - mInitialMotionY);
                    final float xDiff = Math.abs(event.getX() - mInitialMotionX);
                    // Check if our user scrolled far enough in the
                    // X direction
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsBeingDraggedHorizontally = true;
                    }
                }
                break;
            }
        }

        // Once the flag is set, this returns false without calling super, so the child keeps
        // receiving the rest of the gesture.
        return !mIsBeingDraggedHorizontally && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag
                mIsBeingDraggedHorizontally = false;
                break;
        }

        // While the flag is set, super.onTouchEvent is skipped and false is returned, so this view
        // does not scroll vertically.
        return !mIsBeingDraggedHorizontally && super.onTouchEvent(ev);
    }
}
