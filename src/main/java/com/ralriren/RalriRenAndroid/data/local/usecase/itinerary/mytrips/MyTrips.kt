/*
 * Holds the upcoming and past itinerary lists that PartitionMyTripsUseCase builds.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

data class MyTrips(
    val upcomingItineraries: List<FullItinerary>,
    val pastItineraries: List<FullItinerary>
)
