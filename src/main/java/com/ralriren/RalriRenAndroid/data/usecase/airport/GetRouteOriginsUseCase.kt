package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.RouteDao

class GetRouteOriginsUseCase(
    val routeDao: RouteDao
) {

    /**
     * Origins are not de-duplicated, and a null code is passed straight to the DAO.
     */
    suspend operator fun invoke(airportDestinationCode: String?): List<String> =
        routeDao.routesWithDestination(airportDestinationCode).map { it.origin }

}
