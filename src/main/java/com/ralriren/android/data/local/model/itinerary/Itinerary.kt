/*
 * Room entity keeping one itinerary row per record locator, with nullable status and URL plus
 * timing, booking-type and subscription flags. The companion joins a record locator and a
 * passenger sequence into an underscore key. The instance segmentId applies that to this row's own
 * locator.
 */
package com.ralriren.android.data.local.model.itinerary

import androidx.annotation.WorkerThread
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "itinerary")
data class Itinerary(
    @PrimaryKey val recordLocator: String,
    val itineraryStatus: String?,
    val isSoon: Boolean,
    val isNearFuture: Boolean,
    val isDistantFuture: Boolean,
    val isArrivedMode: Boolean,
    @Deprecated(message = "Replaced w/ 'itinerary_hide' Room Table")
    val shouldDelete: Boolean,
    val isNonRevBooking: Boolean,
    val isItineraryByLoyalty: Boolean,
    val isUpdating: Boolean,
    @Deprecated(
        message = "Replaced w/ 'is_subscribed_to_silent_push_events' Column"
    )
    val isSubscribedToEvents: Boolean,
    @ColumnInfo(name = FIELD_IS_SUBSCRIBED_TO_SILENT_PUSH_EVENTS)
    val isSubscribedToSilentPushEvents: Boolean,
    val pendingAction: Boolean,
    val wasActioned: Boolean,
    val selfServiceUrl: String?
) {
    companion object {
        //Database table field names
        const val FIELD_IS_SUBSCRIBED_TO_SILENT_PUSH_EVENTS = "is_subscribed_to_silent_push_events"

        /**
         * Null parts become empty strings before joining, so segmentId("ABC123", "2") gives
         * "ABC123_2" and leaving out the sequence gives "ABC123_".
         */
        fun segmentId(recordLocator: String?, passengerSequence: String? = null) =
            "${recordLocator.orEmpty()}_${passengerSequence.orEmpty()}"

        /**
         * Builds exactly the same string as segmentId for the same inputs, e.g. (null, "3") gives
         * "_3".
         */
        fun passengerSequence(recordLocator: String?, passengerSequence: String?) =
            "${recordLocator.orEmpty()}_${passengerSequence.orEmpty()}"
    }

    /**
     * Exact, case-sensitive match, so "cancelled" or a null status returns false.
     */
    fun isItineraryStatusCancelled() = itineraryStatus == "Cancelled"

    @WorkerThread
    fun segmentId(passengerSequence: String) = segmentId(recordLocator, passengerSequence)
}
