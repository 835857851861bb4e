/*
 * Holds one itinerary's booking state, keyed by record locator, and builds the underscore-joined
 * ids that link it to passengers. The time-window flags, delete, update, subscription and action
 * flags are plain values.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

data class Itinerary(
    val recordLocator: String,
    val itineraryStatus: String?,
    val isSoon: Boolean,
    val isNearFuture: Boolean,
    val isDistantFuture: Boolean,
    val isArrivedMode: Boolean,
    val shouldDelete: Boolean,
    val isNonRevBooking: Boolean,
    val isItineraryByLoyalty: Boolean,
    val isUpdating: Boolean = false,
    val isSubscribedToEvents: Boolean = false,
    val isSubscribedToSilentPushEvents: Boolean = false,
    val pendingAction: Boolean = false,
    val wasActioned: Boolean = false,
    val selfServiceUrl: String? = null
) {
    /**
     * The match is exact and case-sensitive, and a null status gives false.
     */
    fun isItineraryStatusCancelled() = itineraryStatus == "Cancelled"

    // Segment id is "<recordLocator>_<passengerSequence>"
    fun segmentId(passengerSequence: String) = segmentId(recordLocator, passengerSequence)

    companion object {
        // This builds the same "<recordLocator>_<passengerSequence>" string as segmentId, with
        // each null part becoming empty.
        fun passengerSequence(recordLocator: String?, passengerSequence: String?) = "${recordLocator ?: ""}_${passengerSequence ?: ""}"

        // For example, ("ABC", null) gives "ABC_" and (null, "2") gives "_2".
        fun segmentId(recordLocator: String?, passengerSequence: String? = null) = "${recordLocator ?: ""}_${passengerSequence ?: ""}"
    }
}
