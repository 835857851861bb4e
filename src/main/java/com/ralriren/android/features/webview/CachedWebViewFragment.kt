/*
 * Shows a URL taken from the fragment arguments in a WebView, with the title, toolbar style and
 * bottom-navigation visibility also read from the arguments. onViewCreated takes over the host
 * BaseActivity's toolbar and enables JavaScript, DOM storage, databases and third-party cookies.
 * It also prefers cached content and installs the download and page listeners. The page is loaded
 * only inside the callback passed to jBCookiesManager.setCookies, so cookies are in place before
 * the first request. Page start and finish toggle the activity's loading indicator, and load
 * errors show at most one alert at a time. The cookie manager is released in onDestroy.
 */
package com.ralriren.android.features.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.appdynamics.eumagent.runtime.c_2
import com.fullstory.FS
import com.ralriren.android.features.base.BaseActivity
import com.ralriren.android.features.webview.viewmodel.CachedWebViewViewModel
import com.ralriren.android.utilities.JBAlert

import cookies.JBCookiesManager

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentCachedWebviewBinding

import javax.inject.Inject

import logging.DebugLog

import resources.LayoutResources
import resources.StringResources

@AndroidEntryPoint
class CachedWebViewFragment : Hilt_CachedWebViewFragment<CachedWebViewViewModel, FragmentCachedWebviewBinding>() {

    @Inject
    lateinit var jBCookiesManager: JBCookiesManager
    /**
     * Only passed to the error alert's analytics.
     */
    private var omnitureScreenName: String? = null
    private var eventName: String? = null
    override val fragmentTag: String
        get() = "web_view_fragment"

    override fun getViewModelClass(): Class<CachedWebViewViewModel> {
        return CachedWebViewViewModel::class.java
    }

    override fun getLayoutId(): Int = LayoutResources.fragment_cached_webview

    private fun setActivityTitle(title: String) {
        (activity as? BaseActivity)?.apply {
            setToolbarTitle(title)
        }
    }

    private fun setSuperscriptTitle(title: String) {
        (activity as? BaseActivity)?.apply {
            setSuperscriptToolbarTitle(title)
        }
    }

    private fun showLoadingIndicator() {
        (activity as? BaseActivity)?.showLoading()
    }

    private fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    private fun setTitle(title: String) {
        activity?.title = title
    }

    private fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?,
        contentLength: Long
    ) {

        DebugLog.log("onDownloadStart $url")
        try {
            // Downloads are handed to another app as a view intent; when no app handles it,
            // startActivity throws and the failure is only logged.
            val i = Intent(Intent.ACTION_VIEW);
            i.data = Uri.parse(url)
            startActivity(i)
        } catch (e: Exception) {
            DebugLog.logError("failed to parse ", e)
        }
    }

    override fun onDestroy() {
        jBCookiesManager.release()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding
        // A missing destination becomes an empty string, which is still handed to loadUrl once the
        // cookies are set.
        val url = arguments?.getString("com.ralriren.android.destination_url")
            ?: ""
        omnitureScreenName =
            arguments?.getString("com.ralriren.android.omniture_screen_name")
        eventName = arguments?.getString("com.ralriren.android.event_name")
        val isSuperscriptTitle =
            arguments?.getBoolean("com.ralriren.android.superscript_title", false) ?: false
        val title = arguments?.getString("com.ralriren.android.title") ?: ""

        if (isSuperscriptTitle) {
            setSuperscriptTitle(title)
        } else {
            setActivityTitle(title)
        }

        // This sets the activity's own title, separate from the toolbar title chosen above.
        setTitle(title)

        (activity as? BaseActivity)?.apply {
            // The fragment's toolbar replaces the activity's. It is shown, installed as the
            // support action bar with up navigation, and given the title, and the activity's
            // toolbar view is hidden.
            vb.toolbar.visibility = View.VISIBLE
            setSupportActionBar(vb.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = title
            getToolbarView()?.visibility = View.GONE
        }

        // The default of true applies only when arguments exist but lack the key. With null
        // arguments the value is null, and the check below hides the bar.
        val showBottomNavigation =
            arguments?.getBoolean(
                "show_bottom_navigation",
                true
            )
        // The included layout and its view are both read through safe calls, so when either is
        // null the visibility calls below do nothing.
        val coordinatedBottomNavigation = vb.bottomNavigation?.coordinatedBottomNavigation
        if (showBottomNavigation != true) {
            coordinatedBottomNavigation?.visibility = View.GONE
        } else {
            coordinatedBottomNavigation?.visibility = View.VISIBLE
        }


        vb.webView.settings.javaScriptEnabled = true
        vb.webView.settings.domStorageEnabled = true
        vb.webView.settings.databaseEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(vb.webView, true)
        // Cached resources are used even when stale, and the network is consulted only for content
        // that is not cached.
        vb.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        vb.webView.setDownloadListener(
            DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                onDownloadStart(
                    url,
                    userAgent,
                    contentDisposition,
                    mimetype,
                    contentLength
                )
            }
        )

        FS.setWebViewClient(vb.webView, object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                c_2.i(this, view, url)
                hideLoading()
            }

            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                // Paired with hideLoading in onPageFinished, so the indicator covers each page
                // load.
                showLoadingIndicator()
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                DebugLog.log("onReceivedError $errorCode $description $failingUrl")
                // isVisible skips the alert while the fragment is hidden. The lookup by the
                // "error" tag keeps a second alert from stacking on one that is still shown.
                if (isVisible && childFragmentManager.findFragmentByTag("error") == null) {
                    val message = JBAlert.newInstance(
                        requireContext(),
                        StringResources.oops, StringResources.no_connectivity_error
                    ).withAnalytics(true, omnitureScreenName)
                    message.show(childFragmentManager, "error")
                }
            }
        })
        // Nothing loads until setCookies invokes this callback. binding is read again here rather
        // than reusing vb captured earlier.
        jBCookiesManager.setCookies(requireContext()) {
            val webView = binding.webView
            c_2.d(webView)

            FS.trackWebView(webView)

            webView.loadUrl(url)
        }
    }

    companion object {
        private val TAG = CachedWebViewFragment::class.java.simpleName
    }
}
