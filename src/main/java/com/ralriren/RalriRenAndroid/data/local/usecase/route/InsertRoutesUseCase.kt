/*
 * Writes a network RoutesResponse's routes through the DAO's updateRoutes on the IO dispatcher
 * after a logW call; a null routes list writes nothing, and invoke then yields null.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.usecase.logW
import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RoutesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertRoutesUseCase (
    val routeDao: RouteDao
) {
    suspend operator fun invoke(routesResponse: RoutesResponse) = withContext(Dispatchers.IO) {
        logW()
        routesResponse.routes?.let {
            routeDao.updateRoutes(it)
        }
    }
}
