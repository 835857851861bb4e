package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.User

interface ItineraryByRecordLocatorController {
    /**
     * Looks up one itinerary by confirmation number and last name; user may be left out,
     * defaulting to null.
     */
    fun getItineraryByRecordLocator(
        confirmationNumber: String,
        lastName: String,
        listener: ItineraryByRecordLocatorControllerListener?,
        user: User? = null
    )

    /**
     * Receives the outcome of a lookup; the confirmation number and last name given with ready
     * data identify which request it answers.
     */
    interface ItineraryByRecordLocatorControllerListener {

        /**
         * Callback for when the downloading and/or loading of the data is starting.
         */
        fun onStart()

        /**
         * Success getting data from server for itinerary
         */
        fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String)

        /**
         * Failure when getting data from server for itinerary
         */
        fun onItineraryFailure(message: String?)

        /**
         * Callback for when the downloading and/or loading of the data has finished.
         */
        fun onFinish()

        /**
         * Indicates the itinerary related to the request has been cancelled.
         */
        fun onItineraryCancelled()

        /**
         * Indicates the itinerary related to the request is a "group" itinerary.
         */
        fun onGroupItineraryError()
    }
}
