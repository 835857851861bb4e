/*
 * Turns two-finger touch events into rotation steps for a listener. A second pointer going down
 * starts a gesture, but only if the listener's onRotateBegin returns true. Each move measures the
 * angle of the line from pointer 0 to pointer 1 and stores how far it turned for
 * getRotationDegreesDelta. Lifting any pointer, or a cancel, calls onRotateEnd once.
 */
package com.tellelio.detools.touch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line through the first two pointers and reports how many degrees it
 * turned since the last event.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener mListener;
    private boolean mInProgress;
    private double mLastAngle;
    private float mRotationDegreesDelta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mInProgress && event.getPointerCount() == 2) {
                    mLastAngle = angle(event);
                    mRotationDegreesDelta = 0;
                    // If the listener returns false, moves are ignored until a later pointer-down
                    // again brings the count to exactly two.
                    mInProgress = mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && event.getPointerCount() >= 2) {
                    double current = angle(event);
                    double delta = current - mLastAngle;
                    // Keep the turn between -180 and 180 degrees across the wrap-around
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        // Example: the last angle is 170 and the current one is -170, so the delta
                        // is -340, which becomes 20.
                        delta += 360;
                    }
                    mRotationDegreesDelta = (float) delta;
                    // The baseline moves only when the listener consumes the step; otherwise later
                    // deltas add up from the older angle, as happens with
                    // SimpleOnRotateGestureListener.
                    if (mListener.onRotate(this)) {
                        mLastAngle = current;
                    }
                }
                break;
            // The gesture ends even if two or more pointers stay down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onRotateEnd(this);
                    mInProgress = false;
                }
                break;
        }
        return true;
    }

    /** Degrees turned since the last reported rotation; positive is counter-clockwise on screen. */
    public float getRotationDegreesDelta() {
        return mRotationDegreesDelta;
    }

    private static double angle(MotionEvent event) {
        // The y difference is reversed because screen y grows downward. Example: pointer 1 one
        // pixel right of and above pointer 0 gives atan2(1, 1), which is 45.
        return Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(1) - event.getX(0)));
    }
}
