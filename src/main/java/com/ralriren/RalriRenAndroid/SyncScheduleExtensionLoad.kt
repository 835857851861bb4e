package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for the schedule extension; scope unused.
 */
internal class SyncScheduleExtensionLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {

            Logger.debug("Startup: Loading - Schedule Extension")
            updateScheduleExtensionUseCase()
            // Logged once the use case returns; its result is ignored.
            Logger.debug("Startup: Loaded - Schedule Extension")

        }
    }
}
