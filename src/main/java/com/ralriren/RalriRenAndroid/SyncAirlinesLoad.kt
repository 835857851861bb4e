/*
 * Startup step that loads airlines through the model's airline repository, with debug logs before
 * and after.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncAirlinesLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Timber.d("Startup: Loading - Airlines")
            // No result is checked, so the Loaded log only shows that this call returned.
            airlineRepository.loadAirlines()
            Timber.d("Startup: Loaded - Airlines")
        }
    }
}
