/*
 * Looks up a destination by airport code and blocks the calling thread on the suspending DAO call
 * until it returns a destination or null.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.destinationguide

import com.ralriren.RalriRenAndroid.data.dao.DestinationDao
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import kotlinx.coroutines.runBlocking

class GetDestinationUseCase(
        private val destinationDao: DestinationDao
) {

    operator fun invoke(airportCode: String): Destination? {
        return runBlocking {
            destinationDao.getDestination(airportCode)
        }
    }

}
