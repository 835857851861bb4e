// Stand-in for the Apptentive feedback SDK (not served): registration is accepted and nothing is
// shown or sent.
package com.apptentive.android.sdk

import android.app.Application

object Apptentive {
    @JvmStatic
    fun register(application: Application, appKey: String, appSignature: String) {
    }
}
