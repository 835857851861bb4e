package com.torreria.internal.utils;

import android.os.Build;

/**
 * The host app's name and version as reported in analytics, and whether this runs on an emulator.
 */
public final class BuildUtils {
    public static String sAppName;
    public static String sAppVersionLabel;

    private BuildUtils() {
    }

    public static boolean isEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for");
    }
}
