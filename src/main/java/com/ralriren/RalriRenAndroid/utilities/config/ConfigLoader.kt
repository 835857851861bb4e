package com.ralriren.RalriRenAndroid.utilities.config

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.AppUtils

/**
 * Readies the loading of the remote config at start-up, once RalriRenConfig has stored the
 * environment: the server address kept for that environment is read afresh from the settings.
 */
object ConfigLoader {
    @JvmStatic
    fun initialize(context: Context) {
        AppUtils.resetCache(RalriRenConfig.getEnvironment(context))
    }
}
