package com.ralriren.RalriRenAndroid.utilities;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Service called to cache specific links in the webView
 */
public class WebPreloadService extends Service {

    /**
     * Used for getting the array of Urls that need to be cached from the intent
     */
    public static final String INTENT_KEY_URL_ARRAY = "com.ralriren.RalriRenAndroid.urls";

    /**
     * Webview used to pre load the pages to cache
     */
    private WebView mWebView;

    /**
     * Urls that need to be cached.
     */
    private Queue<String> mUrls = new LinkedList<>();

    /**
     * Number of pages that are currently loading. Once it returns to zero, load the next url in the queue.
     */
    private int mPageStarts;

    /**
     * Used to determine if we've loaded a page with an error. With the way we are using the web view, onPageFinished will still be invoked, but we don't want to set the cache date
     */
    private boolean mError;

    /**
     * Whether a url from the queue is currently being loaded. Later start commands only add to the queue.
     */
    private boolean mLoading;

    /**
     * The WebView is created on the application context so pages load without any UI. LOAD_DEFAULT
     * lets the loaded pages populate the regular web cache.
     */
    @Override
    public void onCreate() {
        mWebView = new WebView(getApplicationContext());

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * URLs are appended, so repeated start commands extend one shared queue. Pages load one at a
     * time.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Add the urls to the queue given by the intent
        mUrls.addAll(intent.getStringArrayListExtra(INTENT_KEY_URL_ARRAY));

        // Attach the clients to the web view
        mWebView.setWebViewClient(new WebViewClient() {

            // Redirects raise extra page starts; the counter keeps the next URL from loading until
            // all of them finish.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On page starting, add one to the page starts total
                mPageStarts++;
            }

            // The url here is the final URL after redirects, and that is what the cache time is
            // recorded under.
            @Override
            public void onPageFinished(WebView view, String url) {
                // When the page is done loading, substract one from the page starts total
                mPageStarts--;

                // If the page starts total has returned to zero, then it's time to cache the latest page and load the next one
                if (mPageStarts == 0) {

                    // Only set the cached time if we didn't have an error
                    if (!mError) {
                        // Set the date of when this page was cached
                        RalriRenConfig.setUrlCacheUpdatedTime(getApplicationContext(), url, new Date().getTime());
                    }

                    // The flag is reset per page, so one failure does not block recording later
                    // pages.
                    mError = false;

                    // Get the next url. If it's null, stop the service. Otherwise load it
                    final String newUrl = mUrls.poll();

                    // An empty queue ends the service.
                    if (newUrl == null) {
                        mLoading = false;
                        stopSelf();
                    } else {
                        mWebView.loadUrl(newUrl);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // If the page fails to load, set the error flag so we know that when onPageFinished is hit, we don't want to set the cache time
                mError = true;
            }
        });

        // Get the first url in the queue. If it's null, stop the service. Otherwise, load it.
        if (!mLoading) {
            final String newUrl = mUrls.poll();

            if (newUrl == null) {
                stopSelf();
            } else {
                mLoading = true;
                mWebView.loadUrl(newUrl);
            }
        }

        // Not redelivered after being killed; unfinished URLs are dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
