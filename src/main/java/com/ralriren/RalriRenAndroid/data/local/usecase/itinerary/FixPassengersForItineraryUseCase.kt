/*
 * Restores stored passenger rows for an itinerary that is being replaced by a newly received one.
 * It loads the stored full itinerary by the old itinerary's record locator through
 * GetFullItineraryByRecordLocatorUseCase. It then keeps only the stored passengers who also appear
 * in the new itinerary and inserts those rows through ItineraryDao. All of the work runs on the IO
 * dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FixPassengersForItineraryUseCase(
        private val itineraryDao: ItineraryDao,
        private val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase
) {

    suspend operator fun invoke(originalItinerary: Itinerary?, newItinerary: JBesItineraryWrapper) {
        withContext(Dispatchers.IO) {
            // A null original itinerary or record locator makes this lookup null, so the rest of
            // the chain yields null and nothing is inserted.
            val existingPassengersForItineraryFromRecordLocator: FullItinerary? =
                    getFullItineraryByRecordLocatorUseCase(originalItinerary?.recordLocator)
            val passengerMatches: List<PassengerInfo>? =
                    existingPassengersForItineraryFromRecordLocator?.passengers?.toMutableList()
                            ?.apply {
                                // A stored passenger survives only if some new passenger has the
                                // same first name, last name and birth date. For example, stored A
                                // and B checked against new B and C leaves only B.
                                this.removeAll { passengerInfo ->
                                    newItinerary.passengers.none { newPassenger: JBesItineraryPassengerWrapper ->
                                        newPassenger.firstName == passengerInfo.passenger.firstName &&
                                                newPassenger.lastName == passengerInfo.passenger.lastName &&
                                                newPassenger.birthDate == passengerInfo.passenger.birthDate
                                    }
                                }
                            }

            // send the passenger information to be added back to the itinerary if it exists
            passengerMatches?.let {
                // The stored ItineraryPassenger rows are written back unchanged; an empty match
                // list still reaches insertAll.
                val passengers: List<ItineraryPassenger> = it.map { it.passenger }
                debugRoomWrite(debugDesc = javaClass.simpleName)
                itineraryDao.insertAll(passengers)
            }
        }
    }
}
