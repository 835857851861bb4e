package com.ralriren.RalriRenAndroid.services

import com.ralriren.RalriRenAndroid.data.remote.repository.OriginDestinationRepository
import com.ralriren.RalriRenAndroid.data.remote.repository.RoutesRepository

/**
 * The start-up sync's origin and destination client: airports come from the origins service,
 * routes from the routes service. Each call answers whether the load succeeded.
 */
class StartupDataLoader(
    private val originDestinationRepository: OriginDestinationRepository,
    private val routesRepository: RoutesRepository
) {
    suspend fun loadAirports(): Boolean = originDestinationRepository.loadOrigins()

    suspend fun loadRoutes(): Boolean = routesRepository.loadRoutes()
}
