package com.tellelio.detools.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's shared preferences. Writes made between
 * beginTransaction and endTransaction are applied together at endTransaction; other writes are
 * applied at once.
 */
public class AppConfig {

    private static final String PREFS_NAME = "com.tellelio.detools.config.AppConfig";

    private static SharedPreferences.Editor sTransaction;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the settings file at start-up, so the first read on the main thread finds it loaded. */
    public static void initialize(Context context) {
        prefs(context);
    }

    public static synchronized void beginTransaction(Context context) {
        if (sTransaction == null) {
            sTransaction = prefs(context).edit();
        }
    }

    public static synchronized void endTransaction(Context context) {
        if (sTransaction != null) {
            sTransaction.apply();
            sTransaction = null;
        }
    }

    private static synchronized SharedPreferences.Editor editor(Context context) {
        return sTransaction != null ? sTransaction : prefs(context).edit();
    }

    private static synchronized void done(SharedPreferences.Editor editor) {
        if (editor != sTransaction) {
            editor.apply();
        }
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = editor(context);
        done(editor.putString(key, value));
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = editor(context);
        done(editor.putBoolean(key, value));
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = editor(context);
        done(editor.putInt(key, value));
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = editor(context);
        done(editor.putLong(key, value));
    }
}
