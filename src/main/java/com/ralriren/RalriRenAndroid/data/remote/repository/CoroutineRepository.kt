/*
 * Gives every implementing repository a default request helper that runs a suspending call on the
 * IO dispatcher and reports the outcome as a CoroutineResponse value instead of throwing.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException

import timber.log.Timber

import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface CoroutineRepository {
    suspend fun <T> request(call: suspend () -> T): CoroutineResponse<T> {
        return try {
            withContext(Dispatchers.IO) {
                val data = call()
                CoroutineResponse.success(data)
            }
        } catch (e: Exception) {
            Timber.d(e)
            CoroutineResponse.error(e)
        } catch (t: Throwable) {
            CoroutineResponse.error(GeneralNetworkException("Unknown error response", HttpURLConnection.HTTP_INTERNAL_ERROR))
        }
    }
}
