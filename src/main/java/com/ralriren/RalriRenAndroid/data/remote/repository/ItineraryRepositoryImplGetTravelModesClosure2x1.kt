package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItineraryLoyaltyRequest

// Fetches the travel modes for the given user token; the dates keep their defaults.
internal class ItineraryRepositoryImplGetTravelModesClosure2x1(
    private val repository: ItineraryRepositoryImpl,
    private val token: String,
) : suspend () -> ItinerariesResponse {

    /**
     * Only the token is set on the request; fromDate and toDate are left at the request's
     * defaults.
     */
    override suspend fun invoke(): ItinerariesResponse =
        repository.itineraryRetrofitService.getTravelModes(
            ItineraryLoyaltyRequest(token)
        )
}
