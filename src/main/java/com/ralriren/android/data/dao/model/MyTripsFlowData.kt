/*
 * Pairs every itinerary with the hide records; the mutable flowVersion takes part in data-class
 * equality.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide

data class MyTripsFlowData(
    val allItineraries: List<FullItinerary>,
    val allHides: List<ItineraryHide>,
    var flowVersion: Int = 0
)
