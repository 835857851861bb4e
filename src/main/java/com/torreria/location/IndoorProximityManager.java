package com.torreria.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torreria.maps.PILocation;

/**
 * Decides from indoor positions whether the user is in the venue: the first indoor position
 * confirms it, and when none has come for the time limit the user has left.
 */
class IndoorProximityManager {
    interface IIndoorProximityListener {
        void onExitedVenue();

        void onInVenueConfirmed();
    }

    private final IIndoorProximityListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTimeLimit = 1800000;
    private boolean mInVenue;

    private final Runnable mExit = new Runnable() {
        @Override
        public void run() {
            mInVenue = false;
            mListener.onExitedVenue();
        }
    };

    IndoorProximityManager(Context context, IIndoorProximityListener listener) {
        mListener = listener;
    }

    void onLocationUpdate(PILocation location) {
        mHandler.removeCallbacks(mExit);
        if (!mInVenue) {
            mInVenue = true;
            mListener.onInVenueConfirmed();
        }
        mHandler.postDelayed(mExit, mTimeLimit);
    }

    void setIndoorProximityTimeLimit(int millis) {
        mTimeLimit = millis;
    }

    void reset() {
        mHandler.removeCallbacks(mExit);
        mInVenue = false;
    }
}
