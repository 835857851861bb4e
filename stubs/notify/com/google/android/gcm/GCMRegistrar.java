// Stand-in for the old Google Cloud Messaging client library's GCMRegistrar (not served). This
// device has no GCM service, so register() gets no answer: it records the sender ids, and the
// registration id is whatever was last stored with setRegistrationId ("" when none).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String KEY_REGISTRATION_ID = "regId";
    private static final String KEY_SENDER_IDS = "senderIds";

    private GCMRegistrar() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        preferences(context).edit().putString(KEY_SENDER_IDS, String.join(",", senderIds)).apply();
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    public static void onDestroy(Context context) {
    }
}
