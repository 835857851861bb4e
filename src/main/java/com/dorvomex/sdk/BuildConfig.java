package com.dorvomex.sdk;

/**
 * The SDK's build settings, written by hand where the Android build would generate them.
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.dorvomex.sdk";
    public static final String locusMapsAndroidSDKVersionCode = "3250";
}
