/*
 * Looks up one stored airline by code on the IO dispatcher; a null result means the DAO returned
 * no row for that code.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airline

import com.ralriren.RalriRenAndroid.data.dao.AirlineDao
import com.ralriren.RalriRenAndroid.data.local.model.Airline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAirlineUseCase(private val airlineDao: AirlineDao) {

    suspend operator fun invoke(code: String): Airline? =
        withContext(Dispatchers.IO) {
            return@withContext airlineDao.airlineForCode(code)
        }
}
