package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryMicroService
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun ItineraryByRecordLocatorControllerImpl.saveItineraryAndNotify(
    user: User?,
    itinerariesItems: List<ItinerariesItem>,
    lastName: String?,
    listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?,
    confirmationNumber: String
) {
    // A user was passed in but none is stored now, so the lookup is throttled and the listener is
    // never called.
    if (user != null && userController.user == null) {
        throttleHelper.throttle("itinerary_by_record_locator")
        return
    }

    // The airport cache must be loaded before the itinerary is built from it.
    if (!airportCache.isLoaded) {
        airportCache.load()
    }

    // Only the first item is used; an empty list throws here.
    val itinerary = JBesItineraryMicroService(itinerariesItems[0], airportCache, false)
    val fullItinerary = createOrUpdateItineraryUseCase(itinerary)

    if(fullItinerary?.primaryPassengerInfo != null) {

    }

    // Format the passed-in last name to allow matches with different spacing.
    val formattedLastName = lastName?.lowercase(Locale.getDefault())?.replace("\\s+".toRegex(), "").orEmpty()

    // Format all of the last names.
    val lastNames = fullItinerary?.passengers
        ?.mapNotNull { passenger -> passenger.passenger.lastName?.lowercase(Locale.getDefault())?.replace("\\s+".toRegex(), "") }
        .orEmpty()

    // Stop if the itinerary has no primary passenger, or if the list of last names does not contain the formatted last name.
    if (fullItinerary != null && fullItinerary.primaryPassengerInfo == null || !lastNames.contains(formattedLastName)) {
        // A null itinerary also ends here, because its last-name list is empty.
        withContext(Dispatchers.Main) { listener?.onFinish() }
        return
    }

    // The listener is called on the main thread.
    withContext(Dispatchers.Main) {
        notifyItineraryDataReady(listener, fullItinerary, confirmationNumber, lastName)
    }
}
