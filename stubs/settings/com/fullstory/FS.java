package com.fullstory;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Stand-in for the FullStory session-recording SDK (not served): nothing is recorded or sent. The calls that wrap a
 * platform call (an image, a web view client, an error log line) do that call; the session calls (anonymize,
 * shutdown, restart, trackWebView) have nothing to act on.
 */
public final class FS {

    private FS() {
    }

    /** Ends the identified session: the next one is anonymous. */
    public static void anonymize() {
    }

    /** Stops recording, as around screens with personal data. */
    public static void shutdown() {
    }

    public static void restart() {
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /** Would record the web view's pages; nothing is recorded here. */
    public static void trackWebView(WebView webView) {
    }

    public static void log_e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
