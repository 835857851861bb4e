/*
 * Receives callbacks from the APIGuard SDK and writes each log message it reports to Timber at
 * debug level, with an "APIGuard log" prefix.
 */
package com.ralriren.RalriRenAndroid

import com.talradex.APIGuard
import timber.log.Timber
import java.io.IOException
import java.security.cert.Certificate

/**
 * The internal constructor limits creation to this module.
 */
class ApiGuardCallback internal constructor() : APIGuard.Callback {
    override fun log(message: String) {
        Timber.d("APIGuard log $message")
    }

    @Throws(IOException::class)
    override fun checkCertificates(certificates: List<Certificate>, hostname: String) {
        // No additional certificate checks are performed here.
    }
}
