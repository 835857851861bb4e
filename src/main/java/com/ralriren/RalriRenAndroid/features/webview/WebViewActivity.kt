package com.ralriren.RalriRenAndroid.features.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity

/**
 * Shows a web page under the screen's toolbar: the intent's `destination_url` (or `base_url`), or
 * its inline `html`, titled by its `title`. Back goes back in the page's history first.
 */
open class WebViewActivity : BaseActivity() {

    var webView: WebView? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title")

        webView = findViewById<WebView>(R.id.web_view)!!.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = intent.getBooleanExtra("enable_dom_storage", false)
            val url = intent.getStringExtra("destination_url") ?: intent.getStringExtra("base_url")
            val html = intent.getStringExtra("html")
            when {
                url != null -> loadUrl(url)
                html != null -> loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        }
    }

    /** Asked when the traveler leaves the page's first step; this screen just closes. */
    open fun showLeaveConfirmation() {
        finish()
    }

    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else showLeaveConfirmation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
