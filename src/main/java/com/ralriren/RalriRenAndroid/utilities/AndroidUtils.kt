package com.ralriren.RalriRenAndroid.utilities

import android.content.Context

/** The device's state as the app's controllers ask for it. */
class AndroidUtils(private val context: Context) {
    /** Whether a network is up, as the detools utilities tell it. */
    fun isConnected(): Boolean = com.tellelio.detools.utils.AndroidUtils.isNetworkAvailable(context)

    /** The installed app's version name. */
    fun appVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
