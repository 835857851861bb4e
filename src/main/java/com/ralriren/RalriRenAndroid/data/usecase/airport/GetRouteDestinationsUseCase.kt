/*
 * Returns the distinct destination codes of routes leaving airportOriginCode, or of every route
 * when the code is null or empty.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.RouteDao

class GetRouteDestinationsUseCase(
    val routeDao: RouteDao
) {

    suspend operator fun invoke(airportOriginCode: String?): List<String> {
        val routes = if (airportOriginCode.isNullOrEmpty()) {
            routeDao.routes()
        } else {
            routeDao.routesFromOrigin(airportOriginCode)
        }

        return routes.map { it.destination }.distinct()
    }

}
