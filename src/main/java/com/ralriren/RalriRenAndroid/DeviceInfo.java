package com.ralriren.RalriRenAndroid;

/**
 * The device key the notification inbox is asked with. It is held in the app's native library,
 * which is not in the tree, so the call fails here.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static native String getKey();
}
