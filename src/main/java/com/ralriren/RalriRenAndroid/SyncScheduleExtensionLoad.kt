/*
 * Startup step that runs the model's schedule-extension use case, with debug logs before and
 * after.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncScheduleExtensionLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {

            Timber.d("Startup: Loading - Schedule Extension")
            // Any result it gives is ignored, so the Loaded log only shows the call returned.
            updateScheduleExtensionUseCase()
            Timber.d("Startup: Loaded - Schedule Extension")

        }
    }
}
