package com.ralriren.RalriRenAndroid.data.controllers

import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the listener, if any, of a successful itinerary data event.
 */
internal class ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure2(
    private val listener: ItinerariesByLoyaltyController.Listener?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // With no listener nothing is notified, and the null result tells the caller that no
        // callback ran.
        listener ?: return null

        listener.onItineraryDataSuccessEvent()
        return Unit
    }
}
