package com.ralriren.RalriRenAndroid.injection

import android.app.Application

/**
 * Builds the [AppComponent] for the application, as Dagger's generated builder would.
 */
class AppComponentBuilder private constructor() {
    private var application: Application? = null

    fun application(application: Application): AppComponentBuilder = apply { this.application = application }

    fun build(): AppComponent = AppComponent(checkNotNull(application) { "application must be set" })

    companion object {
        @JvmStatic
        fun builder() = AppComponentBuilder()
    }
}
