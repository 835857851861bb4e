/*
 * Models the outcome of a suspending call as either a Success holding data or an Error holding an
 * exception. The companion's call runs a block on the IO dispatcher, wraps its value, and sorts
 * failures: API and throttle exceptions pass through unchanged, and anything else becomes a
 * GeneralNetworkException with HTTP 500 and the original cause attached. onSuccess lets callers
 * branch on the result without writing a when.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlException
import com.ralriren.RalriRenAndroid.injection.modules.networking.exception.JBApiException

import timber.log.Timber

import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class CoroutineResponse<out T> {
    data class Success<T>(val data: T) : CoroutineResponse<T>()
    /**
     * Error is typed CoroutineResponse<Nothing>, so with the out variance it can be returned where
     * any CoroutineResponse<T> is expected.
     */
    data class Error(val exception: Exception) : CoroutineResponse<Nothing>()

    /** Hands the data of a success to [success], the exception of an error to [failure]. */
    inline fun onSuccess(success: (T) -> Unit, failure: (Exception) -> Unit) = when (this) {
        is Success -> success(data)
        is Error -> failure(exception)
    }

    companion object {
        fun <T> success(data: T): CoroutineResponse<T> {
            return Success(data)
        }

        fun error(exception: Exception): CoroutineResponse<Nothing> {
            return Error(exception = exception)
        }

        suspend fun <T> call(call: suspend () -> T): CoroutineResponse<T> {
            return try {
                withContext(Dispatchers.IO) {
                    success(call())
                }
            } catch (e: Exception) {
                Timber.d(e)
                // Only JBApiException and TtlException keep their own type; an IOException thrown
                // by the block, for example, comes back as a GeneralNetworkException with code
                // 500.
                when (e) {
                    is JBApiException -> {
                        Error(e)
                    }
                    is TtlException -> {
                        Error(e)
                    }
                    else -> {
                        Error(GeneralNetworkException("Unknown error response", HttpURLConnection.HTTP_INTERNAL_ERROR, e))
                    }
                }
            } catch (t: Throwable) {
                // Throwables that are not Exceptions are logged and wrapped the same way, with the
                // throwable kept as the cause.
                Timber.d(t)
                Error(GeneralNetworkException("Unknown error response", HttpURLConnection.HTTP_INTERNAL_ERROR, t))
            }
        }
    }
}
