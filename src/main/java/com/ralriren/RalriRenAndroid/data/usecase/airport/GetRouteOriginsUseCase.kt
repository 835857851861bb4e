package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.RouteDao

class GetRouteOriginsUseCase(
    val routeDao: RouteDao
) {

    /**
     * Origins are not de-duplicated, and a null code finds no routes.
     */
    suspend operator fun invoke(airportDestinationCode: String?): List<String> =
        routeDao.routesWithDestination(airportDestinationCode.orEmpty()).map { it.origin }

}
