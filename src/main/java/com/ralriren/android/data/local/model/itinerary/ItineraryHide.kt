/*
 * Room row in itinerary_hide flagging, per record locator, whether that itinerary should be
 * deleted.
 */
package com.ralriren.android.data.local.model.itinerary

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "itinerary_hide")
data class ItineraryHide(
    @PrimaryKey
    val recordLocator: String,
    val shouldDelete: Boolean
) {
}
