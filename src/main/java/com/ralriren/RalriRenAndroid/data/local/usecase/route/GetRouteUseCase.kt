package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRouteUseCase(private val routeDao: RouteDao) {

    /**
     * Return type is non-null, so the DAO lookup is expected to find a route for this origin and
     * destination pair.
     */
    suspend operator fun invoke(originAirportCode: String, destinationAirportCode: String): FullRoute =
        withContext(Dispatchers.IO) {
            routeDao.routeForOriginAndDestination(
                originId = originAirportCode,
                destinationId = destinationAirportCode
            )!!
        }
}
