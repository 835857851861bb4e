/*
 * Pairs an itinerary passenger with a list of leg info records, as plain data with no behaviour.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo

data class PassengerInfo(
    val passenger: ItineraryPassenger,
    val infos: List<ItineraryPassengerLegInfo>
)
