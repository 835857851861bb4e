/*
 * Declares suspend POSTs that fetch itineraries, either by loyalty request or by record locator
 * request. All three methods parse into ItinerariesResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItineraryByRecordRequest
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItineraryLoyaltyRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ItineraryRetrofitService {

    @POST("itinerary_by_loyalty")
    suspend fun getItinerariesByLoyalty(@Body body: ItineraryLoyaltyRequest): ItinerariesResponse

    @POST("itinerary_by_record_locator")
    suspend fun getItineraryByRecordLocator(@Body body: ItineraryByRecordRequest): ItinerariesResponse

    /**
     * Travel modes reuse the loyalty request body and the itinerary response type, so a change to
     * either class affects both this call and getItinerariesByLoyalty.
     */
    @POST("travel_modes")
    suspend fun getTravelModes(@Body body: ItineraryLoyaltyRequest): ItinerariesResponse
}
