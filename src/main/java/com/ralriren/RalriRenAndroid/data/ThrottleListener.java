/*
 * Single no-argument callback, onThrottle, for reporting a throttle event.
 */
package com.ralriren.RalriRenAndroid.data;

public interface ThrottleListener {
    void onThrottle();
}
