package com.ralriren.RalriRenAndroid

import android.content.Context

/**
 * Where the app's screens are reached from: it keeps the application context that the
 * navigation (bottom bar, shortcuts) starts its screens with.
 */
object NavigationRepository {
    lateinit var context: Context
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
