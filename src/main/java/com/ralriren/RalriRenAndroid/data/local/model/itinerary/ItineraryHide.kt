/*
 * Pairs a record locator with a flag saying whether to delete it.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

data class ItineraryHide(
    val recordLocator: String,
    val shouldDelete: Boolean
)
