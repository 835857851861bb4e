/*
 * Syncs the origin airport list from the server into local storage, letting only one sync run at a
 * time. On success a non-empty airport list is saved and the airport cache is reloaded. On failure
 * the error is logged, and the preload use case runs only when the local airport table is empty.
 * Weather cleanup runs after every handled response, and the result tells whether the server
 * answered successfully.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportRowCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CleanUpWeatherUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService
import com.ralriren.RalriRenAndroid.data.usecase.airport.PreloadAirportUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.SaveOriginsWithInfoResponseUseCase
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class OriginDestinationRepositoryImpl(
    private val service: OriginDestinationRetrofitService,
    private val preloadAirportUseCase: PreloadAirportUseCase,
    private val saveOriginsWithInfoResponseUseCase: SaveOriginsWithInfoResponseUseCase,
    private val cleanUpWeatherUseCase: CleanUpWeatherUseCase,
    private val getAirportRowCountUseCase: GetAirportRowCountUseCase,
    private val airportCache: AirportCache
) : OriginDestinationRepository, CoroutineRepository {

    /**
     * Set while a sync runs and cleared in the finally block, so an exception thrown mid-sync does
     * not block later syncs.
     */
    private val syncInProgress = AtomicBoolean(false)

    /**
     * HTTP errors with no body log the placeholder text, and other exceptions log their own
     * message, which may be null.
     */
    private fun logError(ex: Exception) {
        var msg: String? = "Could not parse error"
        if (ex is HttpException) {
            val error = ex.response()?.errorBody()
            if (error != null) {
                // The message field of the JSON error body is logged when present.
                msg = try {
                    JSONObject(error.string()).optString("message")
                } catch (ex: Throwable) {
                    "Could not parse malformed JSON: \"" + error + "\""
                }
            }
        } else {
            msg = ex.message
        }
        Timber.e(ex, msg)
    }

    override suspend fun loadOrigins(): Boolean {
        // A caller that arrives during a running sync gets false at once, with no wait and no
        // second sync.
        if (!syncInProgress.compareAndSet(false, true)) {
            return false
        }
        try {
        var fromServer = false
        when (val reply = request { service.getOriginsWithInfo() }) {
            is CoroutineResponse.Success -> {
                val response = reply.data
                // A missing or empty airport list still counts as a server answer, but stored data
                // and the cache are left unchanged.
                val size = response.airports?.size ?: 0
                if (size > 0) {
                    saveOriginsWithInfoResponseUseCase(response)
                    airportCache.reload()
                }
                fromServer = true
            }
            is CoroutineResponse.Error -> {
                logError(reply.exception)
                // Preloading only at zero rows leaves any existing airport rows as they are.
                if (getAirportRowCountUseCase() == 0) {
                    preloadAirportUseCase()
                }
            }
            else -> Unit // DO NOTHING
        }
        // This runs for every response type, including the unmatched branch, which returns false.
        cleanUpWeatherUseCase()
        return fromServer
        } finally {
            syncInProgress.set(false)
        }
    }

}
