/*
 * Clears every WebView cookie once per instance, at construction, and persists the removal with
 * flush. Calling initiate afterwards only logs.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.webkit.CookieManager
import timber.log.Timber

class BookFlightDataControllerImpl : BookFlightDataController {

    init {
        clearSessionCookies()
    }

    override fun initiate() {
        Timber.d("Clear session cookies on 1st singleton injection!")
    }

    private fun clearSessionCookies() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }
}
