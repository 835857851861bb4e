package com.ralriren.RalriRenAndroid.data.controllers

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the listener, if any, of an itinerary data failure with the current message.
 */
internal class ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure3(
    private val listener: ItinerariesByLoyaltyController.Listener?,
    private val message: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // A null listener skips notification; the returned null, unlike Unit, marks that no
        // callback was made.
        listener ?: return null

        // The message is read when this runs, not when the closure was built, so the latest value
        // set on the shared reference is sent.
        listener.onItineraryDataFailureEvent(message.get())
        return Unit
    }
}
