/*
 * Declares the itinerary fetches as suspend calls that report failure through an Error response
 * rather than by throwing. Each has a bypassThrottle flag that defaults to false, so callers must
 * opt in to skip throttling.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse

interface ItineraryRepository {
    suspend fun getItinerariesByLoyalty(
        fromDate: String,
        toDate: String,
        bypassThrottle: Boolean = false
    ): CoroutineResponse<ItinerariesResponse>

    suspend fun getItineraryByRecordLocator(
        pnr: String,
        lastName: String,
        bypassThrottle: Boolean = false
    ): CoroutineResponse<ItinerariesResponse>

    /**
     * Travel modes also come back as an ItinerariesResponse.
     */
    suspend fun getTravelModes(
        bypassThrottle: Boolean = false
    ): CoroutineResponse<ItinerariesResponse>
}
