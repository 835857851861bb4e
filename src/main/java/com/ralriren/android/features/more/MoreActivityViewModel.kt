/*
 * Activity-scoped model for the More area that carries one-shot navigation requests and a
 * navigated flag. Observers receive the events through read-only LiveData, so only navigateTo can
 * publish one.
 */
package com.ralriren.android.features.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import pg.SingleLiveEvent

class MoreActivityViewModel : ViewModel() {

    companion object {
        /**
         * Republished by the More fragment after it clears a completed navigation.
         */
        val DEFAULT_NAVIGATION_EVENT = MoreNavigationEvent.FLIGHT_TRACKER
    }

    var isNavigated: Boolean = false
        private set

    private val navigationEvents = SingleLiveEvent<MoreNavigationEvent>()

    fun getNavigationEvents(): LiveData<MoreNavigationEvent> = navigationEvents

    fun resetNavigated() {
        isNavigated = false
    }

    fun navigateTo(navigationEvent: MoreNavigationEvent) {
        navigationEvents.value = navigationEvent
    }

    enum class MoreNavigationEvent {
        FLIGHT_TRACKER,
        TRAVEL_TOOLS,
        INFLIGHT,
        HELP,
        SETTINGS,
        TRAVEL_ALERTS
    }
}
