package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRouteUseCase(private val routeDao: RouteDao) {

    /** The route between the two airports, null when none is stored (its callers look for one). */
    suspend operator fun invoke(originAirportCode: String, destinationAirportCode: String): FullRoute? =
        withContext(Dispatchers.IO) {
            routeDao.routeForOriginAndDestination(
                originId = originAirportCode,
                destinationId = destinationAirportCode
            )
        }
}
