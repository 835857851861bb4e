/*
 * Picks the trip legs that are eligible for flight-tracking notifications and passes them, with a
 * messaging token, to RegisterForFlightTrackerUseCase. invoke starts an asynchronous Firebase
 * token request. The legs are filtered inside its completion listener, and registration then runs
 * in an IO coroutine. The registration Listener posts the caller's callback back to Main through
 * the same coroutineScope. Every path ends by invoking the optional callback, either directly or
 * from that listener.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.google.firebase.messaging.FirebaseMessaging
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.features.flighttracker.NotifiableFlightLeg
import com.ralriren.RalriRenAndroid.features.flighttracker.FullLegFlightLeg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 *  This class checks which of the given legs depart between 24 hours ago and 48 hours from now
 *  and are not yet receiving notifications, so that if there are any the Firebase messaging token
 *  is fetched and the notifications are registered.
 */
class CheckAndRegisterForFlightTrackerUseCase(
    private val registerForFlightTrackerUseCase: RegisterForFlightTrackerUseCase
) {

    /**
     * coroutineScope hosts every launch here, so cancelling it while work is pending can skip the
     * callback on those paths.
     */
    fun invoke(coroutineScope: CoroutineScope, fullLegs: List<FullLeg>?, callback: (() -> Unit)? = null) {

        // A null or empty list returns before any token is requested, but the callback is still
        // posted to Main.
        if (fullLegs.isNullOrEmpty()) {
            coroutineScope.launch(Dispatchers.Main) {
                callback?.invoke()
                Timber.d("No notifications to register")
            }
            return
        }

        // invoke returns before this listener runs. A failed token request does not stop
        // registration; only the token value passed on changes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val firebaseToken = if (task.isSuccessful) task.result else ""

            val notifications = mutableListOf<NotifiableFlightLeg>()

            for (leg in fullLegs) {
                val itineraryLeg = leg.itineraryLeg

                val scheduledDepartureAfter24HoursAgo = itineraryLeg.isScheduledDepartureAfter24HoursAgo()
                val scheduledDepartureBefore48HoursFromNow = itineraryLeg.isScheduledDepartureBefore48HoursFromNow()

                // isReceivingNotifications != true treats null as not receiving, so legs in an
                // unknown state are registered too.
                if (
                    scheduledDepartureAfter24HoursAgo &&
                    scheduledDepartureBefore48HoursFromNow &&
                    itineraryLeg.isReceivingNotifications != true
                ) {
                    val flightLeg = FullLegFlightLeg(leg)
                    notifications.add(flightLeg)
                }
            }

            if (notifications.isNotEmpty()) {
                // Registration runs on IO, off the thread that delivers the token result.
                coroutineScope.launch(Dispatchers.IO) {
                    registerForFlightTrackerUseCase.invoke(firebaseToken, notifications, object : RegisterForFlightTrackerUseCase.Listener {
                        override fun onSuccess() {
                            // Both outcomes switch back to Main before calling the callback.
                            coroutineScope.launch(Dispatchers.Main) {
                                callback?.invoke()
                                Timber.d("Successfully subscribed for notifications for flight")
                            }
                        }

                        override fun onFailure() {
                            coroutineScope.launch(Dispatchers.Main) {
                                callback?.invoke()
                                Timber.e("Failed to subscribe for notifications for flight")
                            }
                        }
                    })
                }

            } else {
                // Unlike the other paths, this callback is called directly on the listener's
                // thread rather than launched through coroutineScope.
                callback?.invoke()
                Timber.d("No notifications to register")
            }
        }

    }

}
