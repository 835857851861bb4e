package com.ralriren.RalriRenAndroid.network

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper

/**
 * The booking site's pages (written from its callers): each key's address is the config endpoint
 * of that name, empty when the config names none.
 */
class RalriRenRequest(private val context: Context) {

    enum class ContentKey(val endpoint: String) {
        BOOK_FLIGHT("usablenet_booking"),
        RESPONSIVE_WEB_BOOKING("responsive_booking")
    }

    fun getUrl(key: ContentKey): String = ServiceConfigHelper.getConfigValue(context, key.endpoint) ?: ""
}
