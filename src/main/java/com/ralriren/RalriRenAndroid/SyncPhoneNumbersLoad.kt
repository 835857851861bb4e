/*
 * Startup step that runs the model's phone-number update, with debug logs before and after.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncPhoneNumbersLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Timber.d("Startup: Loading - Phone Numbers")
            // Nothing is checked here, so the Loaded log only shows that this call returned.
            updatePhoneNumbers()
            Timber.d("Startup: Loaded - Phone Numbers")
        }
    }
}
