/*
 * Startup step that runs the model's static-strings update, with debug logs before and after.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncStaticStringsLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Timber.d("Startup: Loading - Static Strings")
            // Nothing is checked here, so the Loaded log only shows that this call returned.
            updateStaticStrings()
            Timber.d("Startup: Loaded - Static Strings")
        }
    }
}
