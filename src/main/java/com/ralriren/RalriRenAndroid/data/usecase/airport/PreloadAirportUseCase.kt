/*
 * Loads the bundled origins JSON asset, parses it with Gson into an OriginsWithInfoResponse, hands
 * it to SaveOriginsWithInfoResponseUseCase and then refreshes AirportCache; every path that
 * returns gives true.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.OriginsWithInfoResponse
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class PreloadAirportUseCase(
    private val context: Context,
    private val saveOriginsWithInfoResponseUseCase: SaveOriginsWithInfoResponseUseCase,
    private val airportCache: AirportCache) : CoroutineScope by MainScope() {

    suspend operator fun invoke(): Boolean {
        val json = AssetJsonLoader.loadJson(context, "microservice_origins.json")
        // A missing asset is not treated as failure: nothing is saved or refreshed, yet true is
        // still returned.
        json ?: return true

        val originsWithInfoResponse = Gson().fromJson(json.toString(), OriginsWithInfoResponse::class.java)

        saveOriginsWithInfoResponseUseCase(originsWithInfoResponse)
        airportCache.refresh()

        return true
    }
}
