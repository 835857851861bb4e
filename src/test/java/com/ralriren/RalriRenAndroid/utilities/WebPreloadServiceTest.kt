/*
 * Starts the preload service with two URLs and drives its WebViewClient by hand. The service loads
 * one page at a time. When a page finishes, it stores that page's cache time and loads the next
 * one, and after the last page it stops itself.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPreloadServiceTest {

    @Test
    fun loadsEachPageInTurnAndRecordsItsCacheTime() {
        val urls = arrayListOf("http://127.0.0.1/faq", "http://127.0.0.1/contract")
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPreloadService::class.java)
            .putStringArrayListExtra(WebPreloadService.INTENT_KEY_URL_ARRAY, urls)
        val controller = Robolectric.buildService(WebPreloadService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        // The WebView is a private field read by reflection, so renaming mWebView breaks this
        // test.
        val webView = WebPreloadService::class.java.getDeclaredField("mWebView").apply { isAccessible = true }.get(service) as WebView
        val web = shadowOf(webView)
        // Only the first URL is loaded at start; the second waits for the first to finish.
        assertEquals(urls[0], web.lastLoadedUrl)

        // Robolectric's WebView fetches nothing and fires no callbacks, so the test calls start
        // and then finish in the order a real page load would.
        web.webViewClient.onPageStarted(webView, urls[0], null)
        web.webViewClient.onPageFinished(webView, urls[0])
        // A positive time shows that a cache time was stored for the finished page.
        assertTrue(RalriRenConfig.getUrlCacheUpdatedTime(service, urls[0]) > 0)
        assertEquals(urls[1], web.lastLoadedUrl)

        web.webViewClient.onPageStarted(webView, urls[1], null)
        web.webViewClient.onPageFinished(webView, urls[1])
        // After the last page finishes, the service calls stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
