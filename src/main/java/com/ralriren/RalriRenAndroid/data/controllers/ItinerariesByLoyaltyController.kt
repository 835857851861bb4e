package com.ralriren.RalriRenAndroid.data.controllers

import kotlinx.coroutines.Job

interface ItinerariesByLoyaltyController {
    interface Listener {
        /**
         * Both callbacks default to doing nothing, so a listener overrides only the outcomes it
         * handles.
         */
        suspend fun onItineraryDataSuccessEvent() {

        }

        /**
         * Fired upon receipt of failure response.
         *
         * @param message The failure message.
         */
        suspend fun onItineraryDataFailureEvent(message: String?) {

        }
    }

    /**
     * jobItineraryLoyalty defaults to null when the caller passes no job.
     */
    suspend fun updateItineraries(
        isUserRequested: Boolean,
        listener: Listener,
        jobItineraryLoyalty: Job? = null
    )
}
