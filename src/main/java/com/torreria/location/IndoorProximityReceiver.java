package com.torreria.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told that the venue's beacons are no longer heard ("beaconExpired"): the user left the venue. */
class IndoorProximityReceiver extends BroadcastReceiver {
    private final IndoorProximityManager.IIndoorProximityListener mListener;

    IndoorProximityReceiver(IndoorProximityManager.IIndoorProximityListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onExitedVenue();
    }
}
