/*
 * Exposes opening one asset path as a suspend function value, so it can be passed wherever a
 * (CoroutineScope) -> InputStream is expected.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.content.res.AssetManager

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope

// Opens the config file from the app's assets
internal class ConfigRepositoryImplPreloadConfigFileClosure(
    private val assets: AssetManager,
    private val configFileLocation: String
) : suspend (CoroutineScope) -> InputStream {
    /**
     * The scope is ignored, and the caller owns the returned stream and must close it.
     */
    override suspend fun invoke(scope: CoroutineScope): InputStream {
        return assets.open(configFileLocation)
    }
}
