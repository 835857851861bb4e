package com.ralriren.RalriRenAndroid.web

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig

/**
 * The web pages the app opens, by kind (written from its caller): their addresses come from the
 * mobile web feed config (`mobileweb_<key>`); null when the config names none.
 */
object RalriRenRequest {

    enum class WebUrlType(val key: String) {
        MOBILE_WEB_CHECKIN("checkin")
    }

    fun getWebUrl(context: Context?, type: WebUrlType): String? =
        context?.let { MobileWebFeedConfig.getConfig(it, type.key)?.endPoint }
}
