/*
 * Reports network connectivity from the active network of Android's ConnectivityManager.
 */
package com.zenrirel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidConnectivityChecker implements ConnectivityChecker {
    private final Context context;

    public static ConnectivityChecker create(Context context) {
        return new AndroidConnectivityChecker(context);
    }

    public AndroidConnectivityChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no network at all, so it is reported as not
        // connected instead of being dereferenced.
        return network != null && network.isConnected();
    }
}
