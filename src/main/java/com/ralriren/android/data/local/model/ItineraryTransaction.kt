/*
 * Holds only a record locator string for an itinerary transaction.
 */
package com.ralriren.android.data.local.model

data class ItineraryTransaction(
    val recordLocator: String
)
