package com.dorvotia.services

import android.content.Context
import platform.PlatformInfo

/** The services' start: the host app hands in its context once. */
object DorvotiaModule {
    @Volatile
    var isModuleInitialized: Boolean = false
        private set

    fun initialize(context: Context) {
        PlatformInfo.context = context.applicationContext
        isModuleInitialized = true
    }
}
