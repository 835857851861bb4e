/*
 * Seeds the route table from a bundled JSON asset on the IO dispatcher: AssetJsonLoader reads it,
 * Gson turns it into a RoutesResponse, and the active routes, mapped by asRoute, go to the DAO's
 * preloadRoutes.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.usecase.logW
import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RoutesResponse
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PreloadRoutesUseCase(
    private val context: Context,
    private val routeDao: RouteDao
) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        val routesJsonObject: JSONObject? = AssetJsonLoader.loadJson(context, JSON_FILE_ROUTES)
        if (routesJsonObject != null) {
            val routesResponse = Gson().fromJson(routesJsonObject.toString(), RoutesResponse::class.java)

            logW("Startup: preload() - Routes Count (${routesResponse.routes.size})")

            // The index given to asRoute counts positions in the filtered list, so inactive routes
            // before an active one are not counted.
            val routes = routesResponse.routes
                ?.filter { it.isActive }
                ?.mapIndexed { index, route ->
                    route.asRoute(index)
                }

            routeDao.preloadRoutes(routes ?: emptyList())
        }

        // Returns true even when the asset could not be loaded and nothing was preloaded.
        return@withContext true
    }

    companion object {
        private const val JSON_FILE_ROUTES = "microservice_routes.json"
    }
}
