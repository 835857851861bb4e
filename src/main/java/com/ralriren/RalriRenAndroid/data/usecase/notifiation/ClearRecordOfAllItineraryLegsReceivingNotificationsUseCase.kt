/*
 * Clears the notification-receiving flag from every itinerary leg and flight-tracker leg, running
 * both DAO calls on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase(
    private val itineraryDao: ItineraryDao,
    private val flightTrackerLegDao: FlightTrackerLegDao
) {

    /**
     * The clears run in order, so if the itinerary clear throws, the flight-tracker clear is never
     * reached.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        itineraryDao.clearRecordOfAllItineraryLegsReceivingNotifications()
        flightTrackerLegDao.clearReceivingNotifications()
    }

}
