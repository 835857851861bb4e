package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step that loads airports through the origin and destination client; scope unused.
 */
internal class SyncAirportsLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Logger.debug("Startup: Loading - Airports")
            originAndDestinationServiceClient.loadAirports().let {
                // The Boolean result only picks the log line; failure is not propagated.
                if (it) Logger.debug("Startup: Loaded - Airports") else if (!it) {
                    Logger.debug("Startup: Error - Airports")
                }
            }
        }
    }
}
