/*
 * Broadcast receiver whose onReceive has an empty body, so every intent it receives is ignored.
 */
package com.torreria.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PIServiceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
