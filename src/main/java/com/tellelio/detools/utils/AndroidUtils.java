/*
 * Static helpers that read device facts from a Context: the SDK level, the app's version code,
 * screen density and scale, telephony and camera features, the active network, and hiding the soft
 * keyboard. Each method keeps no state and queries the resources or a system service on every
 * call. The two network checks share getActiveNetworkInfo, which copes with a missing
 * ConnectivityManager.
 */
package com.tellelio.detools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device, package and network facts that the app and the tools ask for.
 */
public class AndroidUtils {

    /**
     * These are coarse buckets returned by getDeviceDensity; screens denser than xhdpi have no
     * value of their own.
     */
    public enum DeviceDensity {
        LDPI, MDPI, HDPI, XHDPI
    }

    /**
     * This is true from API 16 (Jelly Bean) upward.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** The app's version code, or 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static float getDeviceScale(Context context) {
        // This is the dp-to-pixel factor, for example 2.0 on a 320 dpi screen (320 / 160).
        return context.getResources().getDisplayMetrics().density;
    }

    public static DeviceDensity getDeviceDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Thresholds of 320, 240 and 160 dpi are checked from the highest down, so each screen
        // lands in the highest bucket it reaches. For example, 480 dpi gives XHDPI, 213 dpi gives
        // MDPI, and 120 dpi falls through to LDPI.
        if (dpi >= DisplayMetrics.DENSITY_XHIGH) {
            return DeviceDensity.XHDPI;
        } else if (dpi >= DisplayMetrics.DENSITY_HIGH) {
            return DeviceDensity.HDPI;
        } else if (dpi >= DisplayMetrics.DENSITY_MEDIUM) {
            return DeviceDensity.MDPI;
        }
        return DeviceDensity.LDPI;
    }

    /** Whether this device can place a phone call. */
    public static boolean callMeMaybe(Context context) {
        // A null context, or a device without the telephony feature, returns false before any
        // service lookup.
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device that has the feature can still report PHONE_TYPE_NONE, and that counts as
        // unable to call.
        return telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean isCameraAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public static int getNetworkConnectionType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Only a connected network counts, so a network that is present but still connecting also
        // gives -1.
        return networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Either the input method service or the view may be missing, and either one makes this
        // call do nothing. The view's window token picks the window whose keyboard is hidden.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns null when the connectivity service is unavailable or when there is no active
     * network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }
}
