/*
 * Startup step that asks the model's origin-and-destination client to load airports and logs
 * success or error from the Boolean it returns.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncAirportsLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Timber.d("Startup: Loading - Airports")
            originAndDestinationServiceClient.loadAirports().let {
                // true logs Loaded and false logs Error; neither case stops the caller.
                if (it) Timber.d("Startup: Loaded - Airports") else if (!it) {
                    Timber.d("Startup: Error - Airports")
                }
            }
        }
    }
}
