/*
 * Reports whether anything is subscribed to notifications: itinerary legs with notifications,
 * flight-tracker legs receiving notifications, or, for guest users only, legs with reminders. It
 * queries each source, and returns true if any of them is non-empty.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation

import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetReceivingNotificationsFlightTrackerLegUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsSubscribedForNotificationsUseCase(
        private val userController: UserController,
        private val itineraryDao: ItineraryDao,
        internal val getReceivingNotificationsFlightTrackerLegUseCase: GetReceivingNotificationsFlightTrackerLegUseCase,
) {

    suspend operator fun invoke(): Boolean {
        // check if any TripItineraries have subscribed to Push
        val tripItineraries = withContext(Dispatchers.IO) { itineraryDao.legsWithNotifications() }
        val flightTrackers = withContext(Dispatchers.IO) { getReceivingNotificationsFlightTrackerLegUseCase() }
        // Reminders are checked only for guests. For other users the value stays null, which the
        // null-safe check below treats as empty. This query runs on the caller's dispatcher,
        // unlike the two above.
        val reminders = if (userController.isGuest) {
            itineraryDao.legsWithReminders()
        } else {
            null
        }

        return when {
            tripItineraries.isNotEmpty() -> true
            flightTrackers.isNotEmpty() -> true
            !reminders.isNullOrEmpty() -> true
            else -> false
        }
    }

}
