/*
 * Produces a check-in page URL: buildRequest first wipes the app's WebView cookies, then adds the
 * departure city, names, record locator and a fixed language to a base URL.
 */
package com.ralriren.RalriRenAndroid.data.remote.request

import android.net.Uri
import android.webkit.CookieManager

class MobileWebCheckinRequest {
    /**
     * Creates checkIn URL
     */
    fun buildRequest(
        baseUrl: String?,
        departure: String,
        first: String,
        last: String,
        recordLocator: String
    ): String {
        // Passing null means no callback, and the removal runs asynchronously; flush then writes
        // the cookie store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // A null baseUrl falls back to the constant below, and each appended value is
        // percent-encoded.
        return Uri
            .parse(baseUrl ?: DEFAULT_MOBILE_WEB_CHECK_IN_URL)
            .buildUpon()
            .appendQueryParameter("departureCity", departure)
            .appendQueryParameter("firstName", first)
            .appendQueryParameter("lastName", last)
            .appendQueryParameter("recordLocator", recordLocator)
            .appendQueryParameter("language", "en")
            .build()
            .toString()
    }

    private companion object {
        const val DEFAULT_MOBILE_WEB_CHECK_IN_URL = "https://mobilecheckin.airline.example/checkin/check-in"
    }
}
