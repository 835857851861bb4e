/*
 * Startup step, shaped as a suspend function taking a coroutine scope, that loads config through
 * the model's config repository and logs the outcome.
 */
package com.ralriren.RalriRenAndroid

import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class RefreshConfigLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both outcomes are only logged: an Error response returns normally, so the caller carries
        // on either way.
        when (model.configRepositoryImpl.loadConfig()) {
            is CoroutineResponse.Success<*> -> {
                Timber.d("Startup: Loaded config")
            }
            is CoroutineResponse.Error -> {
                Timber.d("Startup: Config error")
            }
        }
    }
}
