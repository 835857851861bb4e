package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

/**
 * Does nothing when the listener or the itinerary is null; the last name is passed on unformatted.
 */
internal fun notifyItineraryDataReady(
    listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?,
    fullItinerary: FullItinerary?,
    confirmationNumber: String,
    lastName: String?
) =
    fullItinerary?.let { listener?.onItineraryDataReady(it, confirmationNumber, lastName.orEmpty()) }
