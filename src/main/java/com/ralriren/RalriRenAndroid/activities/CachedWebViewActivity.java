package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralriren.RalriRenAndroid.R;

/**
 * Shows a page that may have been loaded ahead into the web cache (by {@code WebPreloadService}):
 * the cached copy when there is one, else the network's. The intent names the page, the title
 * and the analytics screen name.
 */
public class CachedWebViewActivity extends BaseActivity {
    public static final String INTENT_KEY_DESTINATION_URL = "com.ralriren.RalriRenAndroid.destination_url";
    public static final String INTENT_KEY_TITLE = "com.ralriren.RalriRenAndroid.title";
    public static final String INTENT_KEY_SCREEN_NAME = "com.ralriren.RalriRenAndroid.screen_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cached_web_view);
        Intent intent = getIntent();
        setActionBarTitle(intent.getStringExtra(INTENT_KEY_TITLE));

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(INTENT_KEY_DESTINATION_URL));
    }

    @Override
    protected String getAnalyticsViewName() {
        return getIntent().getStringExtra(INTENT_KEY_SCREEN_NAME);
    }

    @Override
    public String getAnalyticsPageName() {
        return getIntent().getStringExtra(INTENT_KEY_SCREEN_NAME);
    }
}
