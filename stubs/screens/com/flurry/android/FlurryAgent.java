// Stand-in for the Flurry analytics SDK's FlurryAgent (the served 12.x has no onPageView and no
// keyed onStartSession, which the older screens call). It sends nothing anywhere: the session
// calls and events are dropped.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void onPageView() {
    }

    public static void logEvent(String eventName) {
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
    }
}
