/*
 * Counts the airline rows stored in Room, moving the DAO query onto the IO dispatcher so a
 * main-thread caller only suspends.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airline

import com.ralriren.RalriRenAndroid.data.dao.AirlineDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAirlineCountUseCase(private val airlineDao: AirlineDao) {
    suspend operator fun invoke(): Int = withContext(Dispatchers.IO) {
        Timber.tag("Room read").d(this.javaClass.simpleName)
        return@withContext airlineDao.airlineCount()
    }
}
