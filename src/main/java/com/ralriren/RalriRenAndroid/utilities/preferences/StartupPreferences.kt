/*
 * Tracks the start-up sync per installed version. resetData clears the done flag and records the
 * current version code, after which shouldResetData stays false until another version is
 * installed.
 */
package com.ralriren.RalriRenAndroid.utilities.preferences

import android.content.Context
import android.content.pm.PackageManager
import com.tellelio.detools.config.AppConfig

/**
 * Whether a start-up sync has completed, per installed version: a new version of the app starts
 * over with a fresh preload.
 */
object StartupPreferences {
    private const val KEY_SYNC_COMPLETE = "startup_sync_complete"
    private const val KEY_DATA_VERSION = "startup_data_version"

    private fun versionCode(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }

    /**
     * The stored default of -1 matches no version code, so a first run needs a reset. A stored 41
     * with version 42 installed needs one too.
     */
    @JvmStatic
    fun shouldResetData(context: Context): Boolean =
        AppConfig.getLong(context, KEY_DATA_VERSION, -1L) != versionCode(context)

    @JvmStatic
    fun resetData(context: Context) {
        // Clearing the flag makes hasCompletedSync false until setSyncComplete(true) is called.
        AppConfig.putBoolean(context, KEY_SYNC_COMPLETE, false)
        AppConfig.putLong(context, KEY_DATA_VERSION, versionCode(context))
    }

    @JvmStatic
    fun hasCompletedSync(context: Context): Boolean = AppConfig.getBoolean(context, KEY_SYNC_COMPLETE, false)

    @JvmStatic
    fun setSyncComplete(context: Context, complete: Boolean) = AppConfig.putBoolean(context, KEY_SYNC_COMPLETE, complete)
}
