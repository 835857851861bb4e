package com.ralriren.RalriRenAndroid

import android.content.Context
import android.content.pm.ApplicationInfo
import timber.log.Timber

/**
 * The first start-up steps: the app logs through Timber, so a debuggable build gets the log tree
 * that prints those lines (once per process).
 */
object AppStartup {
    @JvmStatic
    fun start(context: Context) {
        if (Timber.treeCount() == 0 && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
