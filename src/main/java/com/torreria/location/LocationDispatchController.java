package com.torreria.location;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torreria.maps.PILocation;

/**
 * Hands locations on to dispatch on the given looper, at most one every minTime milliseconds;
 * of the locations that arrive in between, the latest is the one dispatched.
 */
abstract class LocationDispatchController {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMinTime;
    private long mLastDispatchTime;
    private PILocation mPending;

    private final Runnable mDispatch = new Runnable() {
        @Override
        public void run() {
            final PILocation location;
            synchronized (LocationDispatchController.this) {
                location = mPending;
                mPending = null;
                mLastDispatchTime = SystemClock.uptimeMillis();
            }
            dispatch(location);
        }
    };

    protected abstract void dispatch(PILocation location);

    void setMinTime(long minTime) {
        mMinTime = minTime;
    }

    void setLooper(Looper looper) {
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    synchronized void addLocation(PILocation location) {
        final boolean scheduled = mPending != null;
        mPending = location;
        if (!scheduled) {
            final long wait = mMinTime - (SystemClock.uptimeMillis() - mLastDispatchTime);
            mHandler.postDelayed(mDispatch, Math.max(0, wait));
        }
    }
}
