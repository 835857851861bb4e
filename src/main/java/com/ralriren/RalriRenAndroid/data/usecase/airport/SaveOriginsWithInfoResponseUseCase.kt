/*
 * Reconciles stored airports with a response: each listed airport is created or updated, each mac
 * entry whose IATACode equals some airport's macCode is merged with it through AirportUpdater and
 * saved, and stored airports whose code neither loop collected are deleted.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.AirportsItem
import com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo.OriginsWithInfoResponse
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater
import timber.log.Timber

class SaveOriginsWithInfoResponseUseCase(
    private val airportDao: AirportDao,
    private val createOrUpdateAirportUseCase: CreateOrUpdateAirportUseCase) {

    suspend operator fun invoke(origins: OriginsWithInfoResponse?) {
        val macList = origins?.macs
        val airportList = origins?.airports

        // With either list missing the method returns before any write, so nothing is deleted.
        if (airportList == null || macList == null) return

        val currentAirports = airportDao.allAirports().orEmpty()
        val macAirports = HashMap<String, AirportsItem>()

        val validCodes = HashSet<String?>()

        //Map airports for lookup
        airportList.forEach {
            if (it.macCode != null) {
                // If two airports share a macCode, the later one in the list wins the lookup.
                macAirports[it.macCode] = it
            }

            createOrUpdateAirportUseCase(it)

            validCodes.add(it.iATACode)
        }

        //Assemble and save airports
        macList.forEach {
            val airport = macAirports.get(it.IATACode)
            airport ?: return@forEach

            val newAirport = AirportUpdater.createWrapper(it, airport)

            createOrUpdateAirportUseCase(newAirport)

            validCodes.add(newAirport.iATACode)
        }

        //Remove invalid airports
        currentAirports.forEach { airport ->
            if (airport.code in validCodes) return@forEach

            // Runs last, after validCodes holds codes from both loops.
            airportDao.deleteAirport(airport.code)
            Timber.d("Deleted Invalid Airport (" + airport.code + ")")
        }
    }

}
