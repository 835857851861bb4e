package com.torreria.android.api.utils;

import android.os.Build;

/** Checks of the device the SDK runs on. */
public class DebugUtils {
    public static boolean isEmulatorBuild() {
        return "sdk".equals(Build.PRODUCT) || Build.PRODUCT.startsWith("sdk_") || "generic".equals(Build.DEVICE)
                || Build.FINGERPRINT.startsWith("generic");
    }
}
