package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteRowCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.InsertRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RoutesResponse
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import org.json.JSONObject
import retrofit2.HttpException

class RoutesRepositoryImpl(
    private val service: OriginDestinationRetrofitService,
    private val insertRoutesUseCase: InsertRoutesUseCase,
    private val preloadRoutesUseCase: PreloadRoutesUseCase,
    private val getRouteRowCountUseCase: GetRouteRowCountUseCase
) : RoutesRepository, CoroutineRepository {
    /**
     * Flag marking whether a routes load is currently in progress
     */
    private val syncInProgress = AtomicBoolean(false)

    /**
     * Logs an [Exception]. If [ex] is an [HttpException], attempts to parse the error body
     * as JSON and logs its message, or "Could not parse error" when there is no error body.
     *
     * @param ex The [Exception] to log.
     */
    private fun logError(ex: Exception) {
        // For an HttpException the parsed body message is logged, falling back to the fixed
        // text below when there is no error body.
        val message = if (ex is HttpException) {
            ex.response()?.errorBody()?.let { errorBody ->
                try {
                    JSONObject(errorBody.string()).optString("message")
                } catch (e: Throwable) {
                    "Could not parse malformed JSON: \"$errorBody\""
                }
            } ?: "Could not parse error"
        } else {
            ex.message
        }

        Timber.e(ex, message)
    }

    override suspend fun loadRoutes(): Boolean {
        // The flag is claimed atomically so only one load runs at a time; a second caller gets
        // false at once instead of waiting for the first.
        if (!syncInProgress.compareAndSet(false, true)) return false

        // Use request() from CoroutineRepository to call the service
        return try { when (val response = request { service.getRoutes() }) {
            is CoroutineResponse.Success -> {
                // If we have updated routes, simply save them and query them anytime we
                // need an up-to-date version of routes
                if (response.data.routes.isNotEmpty()) {
                    insertRoutesUseCase(response.data)
                }
                // Every branch clears the flag before returning; the finally block also clears it
                // if a call throws or the coroutine is cancelled.
                syncInProgress.set(false)
                true
            }
            is CoroutineResponse.Error -> {
                // We weren't able to hit the endpoint due to an error, so log it
                logError(response.exception)

                // Fall back to the preloaded routes if no routes are stored locally
                if (getRouteRowCountUseCase() == 0) {
                    preloadRoutesUseCase()
                }
                syncInProgress.set(false)
                false
            }
            else -> {
                // Any other response kind still releases the flag and reports no load.
                syncInProgress.set(false)
                false
            }
        } } finally {
            syncInProgress.set(false)
        }
    }
}
