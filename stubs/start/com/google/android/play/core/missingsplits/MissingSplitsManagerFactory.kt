// Stand-in for Play Core's missing-splits check (not served): the app runs from one whole
// package here, so no required split is ever missing and the app is never disabled.
package com.google.android.play.core.missingsplits

import android.content.Context

object MissingSplitsManagerFactory {
    @JvmStatic
    fun create(context: Context): MissingSplitsManager = MissingSplitsManager()
}

class MissingSplitsManager {
    fun disableAppIfMissingRequiredSplits(): Boolean = false
}
