package com.ralriren.RalriRenAndroid.utilities.config

import android.content.Context
import com.tellelio.detools.config.AppConfig

/**
 * The mobile web pages named in services.json, stored by type.
 */
object ConfigProvider {
    private const val KEY_MOBILE_WEB = "mobileweb_"

    @JvmStatic
    fun saveMobileWebConfig(context: Context, type: String?, url: String?) {
        if (type != null) AppConfig.putString(context, KEY_MOBILE_WEB + type, url)
    }
}
