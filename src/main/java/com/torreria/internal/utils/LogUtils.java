package com.torreria.internal.utils;

import android.util.Log;

/**
 * Logging of the SDK under one tag prefix; request and response logging ("IO") is shown at the
 * level Android's log properties allow for the IO tag.
 */
public final class LogUtils {
    private static final String PREFIX = "PI_";
    private static final String IO_TAG = PREFIX + "IO";

    private LogUtils() {
    }

    public static String makeLogTag(Class<?> cls) {
        final String tag = PREFIX + cls.getSimpleName();
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static boolean isIOLoggable(int level) {
        return Log.isLoggable(IO_TAG, level);
    }

    public static void logDebugIO(String message) {
        if (isIOLoggable(Log.DEBUG)) {
            Log.d(IO_TAG, message);
        }
    }

    public static void logErrorIO(String message) {
        Log.e(IO_TAG, message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logW(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }

    public static void logW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }
}
