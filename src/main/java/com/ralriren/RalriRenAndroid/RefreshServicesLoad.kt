/*
 * Startup step, shaped as a suspend function taking a coroutine scope, that loads services through
 * the model's config repository and logs the outcome.
 */
package com.ralriren.RalriRenAndroid

import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class RefreshServicesLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An Error response is logged and invoke then returns normally, just as on Success.
        when (model.configRepositoryImpl.loadServices()) {
            is CoroutineResponse.Success<*> -> {
                Timber.d("Startup: Loaded services")
            }
            is CoroutineResponse.Error -> {
                Timber.d("Startup: Services error")
            }
        }
    }
}
