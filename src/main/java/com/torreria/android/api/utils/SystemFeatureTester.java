package com.torreria.android.api.utils;

/** Names the log tag of DbUtils' column mapper, which tests what the system's Cursor offers. */
final class SystemFeatureTester {
    private SystemFeatureTester() {}
}
