/*
 * Fetches the routes that the DAO's mintRoutes query returns, running the query on the IO
 * dispatcher so any coroutine may call it.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.data.local.model.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMintRoutesUseCase(private val routeDao: RouteDao) {

    suspend operator fun invoke(): List<Route> = withContext(Dispatchers.IO) {
        routeDao.mintRoutes()
    }
}
