package com.ralriren.RalriRenAndroid

import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for services; the scope argument is ignored.
 */
internal class RefreshServicesLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Success and Error are both just logged, so a services failure never stops the caller.
        when (model.configRepository.loadServices()) {
            is CoroutineResponse.Success<*> -> {
                Logger.debug("Startup: Loaded services")
            }
            is CoroutineResponse.Error -> {
                Logger.debug("Startup: Services error")
            }
        }
    }
}
