// Stand-in for the AppDynamics monitoring agent (not served): it records nothing and sends nothing.
package com.appdynamics.eumagent.runtime

import android.content.Context

object Instrumentation {
    @JvmStatic
    fun start(appKey: String, context: Context) {
    }
}
