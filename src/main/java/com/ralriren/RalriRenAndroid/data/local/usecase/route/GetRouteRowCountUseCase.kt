/*
 * Returns the stored route count from the DAO's routeCount on the IO dispatcher, calling logR
 * before the query runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.usecase.logR
import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRouteRowCountUseCase(private val routeDao: RouteDao) {

    suspend operator fun invoke(): Int = withContext(Dispatchers.IO) {
        logR()
        routeDao.routeCount()
    }
}
