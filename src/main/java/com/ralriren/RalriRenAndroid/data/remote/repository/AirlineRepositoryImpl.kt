/*
 * Loads airline data into local storage, trying the remote service first and falling back to a
 * bundled asset on error. Both sync entry points check the stored count first. Only when it is
 * zero do they make sure an "airlines" service config entry exists and then load. An atomic flag
 * lets only one load run at a time; overlapping callers return at once instead of waiting.
 * loadAirlinesSync does the same work as loadAirlinesSyncSuspend but blocks its calling thread.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SaveAirlinesResponseUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.AirlinesRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.model.airlines.AirlinesResponse
import com.ralriren.android.networking.model.config.response.ServiceConfigResponse
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import kotlinx.coroutines.runBlocking

class AirlineRepositoryImpl(
    private val context: Context,
    private val service: AirlinesRetrofitService,
    private val getAirlineCountUseCase: GetAirlineCountUseCase,
    private val saveAirlinesResponseUseCase: SaveAirlinesResponseUseCase
) : AirlineRepository, CoroutineRepository {
    /**
     * Set while a load runs; compareAndSet in loadAirlines claims it atomically across threads and
     * coroutines.
     */
    private val syncInProgress = AtomicBoolean(false)

    /**
     * Parses the bundled airlines.json asset; a null result means the error path saves nothing.
     */
    private fun loadLocalAirlinesFile(): AirlinesResponse? {
        val gson = Gson()
        val json = AssetJsonLoader.loadJson(context, "airlines.json")
        return gson.fromJson(json.toString(), AirlinesResponse::class.java)
    }

    // Adds the airlines service entry from the bundled services config when it is missing
    private fun servicesHack() {
        val config = ServiceConfigHelper.findService(
            context,
            "airlines"
        )
        if (config == null) {
            Timber.d("Missing airlines service... Adding it...")

            context.assets.run {
                val gson = Gson()
                // Branches are checked in order, so an environment value of 7 picks the QA file
                // even if isStaging would also be true.
                val path = when {
                    RalriRenConfig.ConfigSource.environment(context) == 7 -> "services/47/services_qa_external.json"
                    RalriRenConfig.ConfigSource.isStaging(context) -> "services/47/services_staging.json"
                    else -> "services/47/services.json"
                }

                // use closes the reader, and the asset stream it wraps, once parsing finishes or
                // throws.
                InputStreamReader(open(path)).use {
                    val serviceConfig = gson.fromJson(
                        it,
                        ServiceConfigResponse::class.java
                    )

                    // Takes the first entry whose type is exactly "airlines"; if there is none,
                    // nothing is saved and the caller still goes on to loadAirlines.
                    serviceConfig.serviceResponses?.find { it?.type?.contentEquals("airlines") == true }?.let {
                        ServiceConfigHelper.saveService(context, it)
                        Timber.d("airlines added")
                    }
                }
            }
        }
    }

    override suspend fun loadAirlines() {
        // A caller that finds a load already running returns at once without waiting, so it may
        // return before any data is saved.
        if (syncInProgress.compareAndSet(false, true).not()) {
            return
        }

        Timber.i("${AirlineRepositoryImpl::class.java.simpleName} loadAirlines()")
        try {
            // Success saves the remote data; Error falls back to the bundled file so the store
            // still gets filled.
            when (val response = request { service.listAirlines() }) {
                is CoroutineResponse.Success -> saveAirlinesResponseUseCase(response.data)
                is CoroutineResponse.Error -> loadLocalAirlinesFile()?.let { saveAirlinesResponseUseCase.invoke(it) }
            }
        } finally {
            // Clears the flag after either branch, even when it throws, so that a later call can load again.
            syncInProgress.set(false)
        }
    }

    @Throws(InterruptedException::class)
    override fun loadAirlinesSync() {
        // runBlocking holds the calling thread until the count check and any load have finished.
        runBlocking {
            val count = getAirlineCountUseCase()
            // Only an empty store triggers loading; any stored rows at all skip both the config
            // step and the load.
            if (count == 0) {
                // Called before loadAirlines, so the config entry is stored before the request
                // starts.
                servicesHack()
                loadAirlines()
            }
        }
    }

    /**
     * Same steps as loadAirlinesSync, but it suspends instead of blocking a thread.
     */
    override suspend fun loadAirlinesSyncSuspend() {
        val count = getAirlineCountUseCase()
        if (count == 0) {
            servicesHack()
            loadAirlines()
        }
    }

}
