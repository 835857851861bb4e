/*
 * Stand-in for the APIGuard SDK (com.talradex.APIGuard), an outside request-protection service
 * that can't be had here. It keeps what the app hands it at start-up and logs through the app's
 * callback; it adds no headers and talks to no server.
 */
package com.talradex

import android.app.Application
import java.io.IOException
import java.security.cert.Certificate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class APIGuard @Inject constructor() {

    /** Receives the guard's log lines and the certificates of each checked response. */
    interface Callback {
        fun log(message: String)

        @Throws(IOException::class)
        fun checkCertificates(certificates: List<Certificate>, hostname: String)
    }

    var callback: Callback? = null
        private set
    var environment: String? = null
        private set

    /** Reads the guard's configuration from the raw resource [configResId]. */
    fun initialize(application: Application, callback: Callback, configResId: Int, logLevel: Int, environment: String?) {
        val config = application.resources.openRawResource(configResId).use { it.readBytes() }
        this.callback = callback
        this.environment = environment
        if (logLevel > 0) {
            callback.log("initialized for $environment with ${config.size} bytes of configuration")
        }
    }
}
