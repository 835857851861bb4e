/*
 * Writes an airport from a wrapper into Room only when the merged result differs from the stored
 * row. It loads the existing entity by IATA code, lets AirportUpdater merge the wrapper into it,
 * and inserts the result; a null merge result means nothing is written.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesAirportWrapper
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater
import timber.log.Timber

/**
 * Use Case for creating/updating given JbesAirport object
 */
class CreateOrUpdateAirportUseCase(
    private val airportDao: AirportDao
) {
    suspend operator fun invoke(newAirportWrapper: JBesAirportWrapper) {
        val originalEntity = airportDao.airportForCode(newAirportWrapper.iATACode).firstOrNull()
        AirportUpdater.updateAirport(newAirportWrapper, originalEntity)?.let { newAirport ->
            if (newAirport != originalEntity) {
                Timber.tag("Room write").d("${CreateOrUpdateAirportUseCase::class.java.simpleName} : ${Thread.currentThread()}")
                airportDao.insertAirport(newAirport)
            } else {
                Timber.tag("Room write").d("${CreateOrUpdateAirportUseCase::class.java.simpleName} : ${Thread.currentThread()} : Skipped (No Change)")
            }
        }
    }
}
