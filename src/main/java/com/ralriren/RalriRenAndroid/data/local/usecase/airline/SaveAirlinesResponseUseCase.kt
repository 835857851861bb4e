/*
 * Stores a downloaded airlines response in Room on the IO dispatcher, logging the class name and
 * the worker thread before the writes.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airline

import com.ralriren.RalriRenAndroid.data.dao.AirlineDao
import com.ralriren.RalriRenAndroid.data.remote.model.airlines.AirlinesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SaveAirlinesResponseUseCase (val airlineDao : AirlineDao) {

    suspend operator fun invoke(data: AirlinesResponse) {
        withContext(Dispatchers.IO) {
            Timber.tag("Room write").i(
                this.javaClass.simpleName +
                " : " + Thread.currentThread()
            )
            // Each airline is a separate DAO call with no transaction opened around the loop here,
            // and an empty list writes nothing.
            for (airline in data.airlines) {
                airlineDao.deleteAndInsertAirline(
                    airline.iataCode,
                    airline.airlineName,
                    airline.logoUrl
                )
            }
        }
    }
}
