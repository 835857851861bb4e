/*
 * Shows web content in a WebView under its own back, forward and refresh bar, set up from intent
 * extras. The extras give a title, a destination URL or inline HTML with a base URL, flags that
 * hide navigation or refresh, and an optional login URL. With a login URL, that page loads first
 * under a loading indicator. When it finishes, the client is swapped to mWebViewClient, JavaScript
 * is turned on and the destination loads, while mDirtyHistory makes the next finished page clear
 * the history so Back cannot return to the login page. mWebViewClient keeps the bar's back,
 * forward and loading state in step with each page. Cookie syncing runs between resume and pause,
 * and the bar is hidden while the soft keyboard is up.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.LinearLayoutThatDetectsSoftKeyboard;
import com.ralriren.RalriRenAndroid.controls.WebViewSplitActionBar;

public class WebViewActivity extends BaseActivity implements LinearLayoutThatDetectsSoftKeyboard.Listener {
    public static final String INTENT_KEY_HTML_KEY = "html";
    public static final String INTENT_KEY_BASE_URL_KEY = "base_url";
    public static final String INTENT_KEY_DESTINATION_URL_KEY = "destination_url";
    public static final String INTENT_KEY_HIDE_NAVIGATION_KEY = "navigation";
    public static final String INTENT_KEY_DISABLE_REFRESH_KEY = "refresh_key";
    public static final String INTENT_KEY_LOGIN_URL_KEY = "login_url";
    public static final String INTENT_KEY_OMNITURE_SCREEN_NAME_KEY = "screen_name";
    public static final String INTENT_KEY_ACTION_BAR_TITLE = "title";

    private WebView mWebView;
    private WebViewSplitActionBar mWebActionBar;
    private LinearLayoutThatDetectsSoftKeyboard mWebViewRoot;
    /**
     * Set true when the login page finishes. The next page finished under mWebViewClient clears
     * the history and resets the flag, so the clear happens once.
     */
    private boolean mDirtyHistory = false;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);

        // Allow disk writes while the layout containing the WebView is inflated
        StrictMode.ThreadPolicy tp = StrictMode.allowThreadDiskWrites();
        setContentView(R.layout.web_view);
        // Restores the previous thread policy straight after inflation, so disk writes are allowed
        // only for setContentView.
        StrictMode.setThreadPolicy(tp);
        Intent intent = getIntent();

        String actionBarTitle = intent.getStringExtra(INTENT_KEY_ACTION_BAR_TITLE);
        // The same extra sets both the custom action bar title and the activity title.
        setActionBarTitle(actionBarTitle);
        setTitle(actionBarTitle);

        mWebViewRoot = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.web_view_root);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebActionBar = (WebViewSplitActionBar) findViewById(R.id.web_action_bar);

        mWebViewRoot.setListener(this);

        mWebActionBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackTapped();
            }
        });
        mWebActionBar.setForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForwardTapped();
            }
        });
        if (intent.getBooleanExtra(INTENT_KEY_HIDE_NAVIGATION_KEY, false)) {
            mWebActionBar.setNavigationButtonsVisibility(View.GONE);
        }

        // With refresh disabled, the button is hidden and no click listener is attached.
        if (intent.getBooleanExtra(INTENT_KEY_DISABLE_REFRESH_KEY, false)) {
            mWebActionBar.setRefreshButtonVisibility(View.GONE);
        } else {
            mWebActionBar.setRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshTapped();
                }
            });
        }

        // The login flow is chosen by whether the extra exists, not by its value.
        if(intent.hasExtra(INTENT_KEY_LOGIN_URL_KEY)) {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The loading indicator covers the login page and is removed when that page
                    // finishes.
                    showLoading(R.string.signing_in,false,url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    hideLoading();
                    mDirtyHistory = true;
                    // From here on, page events go to mWebViewClient, so the destination's finish
                    // is the one that clears the history. JavaScript stays off for the login page,
                    // since WebView starts with it disabled, and is enabled only for the
                    // destination.
                    view.setWebViewClient(mWebViewClient);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    view.loadUrl(intent.getStringExtra(INTENT_KEY_DESTINATION_URL_KEY));
                }
            });
            mWebView.loadUrl(intent.getStringExtra(INTENT_KEY_LOGIN_URL_KEY));
        }
        else {
            // Made visible at once in this path. In the login path, the view is first shown by
            // mWebViewClient.onPageFinished.
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Downloads are handed to another app through an ACTION_VIEW intent for the URL. This
            // listener is set only in the non-login path.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
            if(intent.hasExtra(INTENT_KEY_DESTINATION_URL_KEY)) {
                mWebView.loadUrl(intent.getStringExtra(INTENT_KEY_DESTINATION_URL_KEY));
            } else {
                String baseUrl = intent.getStringExtra(INTENT_KEY_BASE_URL_KEY);
                // The base URL doubles as the history URL, so Back and Forward treat the inline
                // HTML as that address.
                mWebView.loadDataWithBaseURL(baseUrl, intent.getStringExtra(INTENT_KEY_HTML_KEY), "text/html", "utf8", baseUrl);
            }
        }

        // Created here so the CookieSyncManager.getInstance calls in onResume and onPause have an
        // instance to return.
        CookieSyncManager.createInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The home button closes this screen instead of navigating back in the web history.
        if (item.getItemId() == android.R.id.home) {
				finish();
				result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    
    @Override
	protected String getAnalyticsViewName(){
		// Both analytics names come from the same extra and are null when it was not supplied.
		return getIntent().getStringExtra(INTENT_KEY_OMNITURE_SCREEN_NAME_KEY);
	}
	
	@Override
	public String getAnalyticsPageName() {
		return getIntent().getStringExtra(INTENT_KEY_OMNITURE_SCREEN_NAME_KEY);
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.web_view);
	}

    private void onBackTapped() {
        mWebView.goBack();
    }

    private void onForwardTapped() {
        mWebView.goForward();
    }

    private void onRefreshTapped() {
        // The bar's loading state is set true on page start and false on finish by mWebViewClient,
        // so one button stops a load in progress or reloads a finished page.
        if (mWebActionBar.isLoading()) {
            mWebView.stopLoading();
        } else {
            mWebView.reload();
        }
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (isShowing) {
            // INVISIBLE hides the bar while the keyboard is up but keeps its space in the layout.
            mWebActionBar.setVisibility(View.INVISIBLE);
        } else {
            mWebActionBar.setVisibility(View.VISIBLE);
        }
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mWebActionBar.updateState(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mDirtyHistory) {
                view.clearHistory();
                mDirtyHistory = false;
            }
            // In the login flow this is the first point at which the WebView becomes visible.
            view.setVisibility(View.VISIBLE);

            // Back and forward enablement is refreshed only when a page finishes, and reads the
            // WebView's history after any clear above.
            mWebActionBar.setBackEnabled(view.canGoBack());
            mWebActionBar.setForwardEnabled(view.canGoForward());

            mWebActionBar.updateState(false);
        }
    };
}
