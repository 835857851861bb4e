package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import com.tellelio.detools.config.AppConfig

/**
 * Keeps the versions the server names as mandatory and latest, with their messages, so the app can
 * ask the user to update.
 */
object AppUpdateChecker {
    private const val KEY_MANDATORY_VERSION = "update_mandatory_version"
    private const val KEY_LATEST_VERSION = "update_latest_version"
    private const val KEY_MARKET_URL = "update_market_url"
    private const val KEY_MANDATORY_MESSAGE = "update_mandatory_message"
    private const val KEY_LATEST_MESSAGE = "update_latest_message"

    @JvmStatic
    fun saveUpdate(
        context: Context,
        mandatoryVersion: Int,
        latestVersion: Int,
        marketUrl: String?,
        mandatoryMessage: String?,
        latestMessage: String?
    ) {
        AppConfig.putInt(context, KEY_MANDATORY_VERSION, mandatoryVersion)
        AppConfig.putInt(context, KEY_LATEST_VERSION, latestVersion)
        AppConfig.putString(context, KEY_MARKET_URL, marketUrl)
        AppConfig.putString(context, KEY_MANDATORY_MESSAGE, mandatoryMessage)
        AppConfig.putString(context, KEY_LATEST_MESSAGE, latestMessage)
    }
}
